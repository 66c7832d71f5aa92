package org.apache.cayenne.query;

import org.apache.cayenne.map.EntityResolver;

/**
 * A query that a runtime can answer.
 */
public interface Query {

    String getName();

    /**
     * Returns how the query is to be run. By default: cached under its name, never from a cache,
     * no fetch limit, offset or paging, objects rather than data rows, refreshed, with inherited
     * entities.
     */
    default QueryMetadata getMetaData(EntityResolver resolver) {
        // A new metadata object is built on every call, and the resolver is not consulted.
        return new QueryMetadata() {

            public String getCacheKey() {
                // The name is read at each call, so renaming the query changes its cache key. A
                // null name gives a null key.
                return getName();
            }

            public String getCachePolicy() {
                return "nocache";
            }

            public int getFetchLimit() {
                // Zero here stands for no limit, and zero offset and page size stand for none.
                return 0;
            }

            public int getFetchStartIndex() {
                return 0;
            }

            public int getPageSize() {
                return 0;
            }

            public boolean isFetchingDataRows() {
                return false;
            }

            public boolean isRefreshingObjects() {
                return true;
            }

            public boolean isResolvingInherited() {
                return true;
            }
        };
    }
}
