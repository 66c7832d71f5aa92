package org.apache.cayenne.query;

/**
 * How a query is to be run.
 */
public interface QueryMetadata {

    String getCacheKey();

    String getCachePolicy();

    /**
     * The defaults of Query use zero for no limit.
     */
    int getFetchLimit();

    int getFetchStartIndex();

    int getPageSize();

    boolean isFetchingDataRows();

    boolean isRefreshingObjects();

    boolean isResolvingInherited();
}
