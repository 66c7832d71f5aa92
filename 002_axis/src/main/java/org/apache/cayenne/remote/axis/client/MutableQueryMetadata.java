/*
 * Holds each query metadata value in a field with its own setter, so a peer that receives metadata
 * over the wire can fill it value by value and then hand it on as QueryMetadata, for example to
 * NamedQuery.initMetadata.
 */
package org.apache.cayenne.remote.axis.client;

import org.apache.cayenne.query.QueryMetadata;

/**
 * Query metadata as a peer received it, set value by value.
 */
public class MutableQueryMetadata implements QueryMetadata {

    /**
     * Strings start null and numbers zero until set; nothing is checked, so any value, negative
     * ones included, is kept as given.
     */
    private String cacheKey;
    private String cachePolicy;
    private int fetchLimit;
    private int fetchStartIndex;
    private int pageSize;
    private boolean fetchingDataRows;
    /**
     * This and resolvingInherited start false, unlike Query's default metadata where both are
     * true, so a peer must set them to match that default.
     */
    private boolean refreshingObjects;
    private boolean resolvingInherited;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCachePolicy() {
        return cachePolicy;
    }

    public void setCachePolicy(String cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public int getFetchLimit() {
        return fetchLimit;
    }

    public void setFetchLimit(int fetchLimit) {
        this.fetchLimit = fetchLimit;
    }

    public int getFetchStartIndex() {
        return fetchStartIndex;
    }

    public void setFetchStartIndex(int fetchStartIndex) {
        this.fetchStartIndex = fetchStartIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isFetchingDataRows() {
        return fetchingDataRows;
    }

    public void setFetchingDataRows(boolean fetchingDataRows) {
        this.fetchingDataRows = fetchingDataRows;
    }

    public boolean isRefreshingObjects() {
        return refreshingObjects;
    }

    public void setRefreshingObjects(boolean refreshingObjects) {
        this.refreshingObjects = refreshingObjects;
    }

    public boolean isResolvingInherited() {
        return resolvingInherited;
    }

    public void setResolvingInherited(boolean resolvingInherited) {
        this.resolvingInherited = resolvingInherited;
    }
}
