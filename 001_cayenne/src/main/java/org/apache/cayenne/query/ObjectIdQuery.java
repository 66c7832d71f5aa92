/*
 * Carries what a fetch by id needs: the object's id, whether data rows come back rather than
 * objects, and a cache policy number, all set once by the constructor.
 */
package org.apache.cayenne.query;

import org.apache.cayenne.ObjectId;

/**
 * Fetches the one object with the given id.
 */
public class ObjectIdQuery extends IndirectQuery {

    protected ObjectId objectId;

    protected boolean fetchingDataRows;

    protected int cachePolicy;

    public ObjectIdQuery(ObjectId objectId, boolean fetchingDataRows, int cachePolicy) {
        this.objectId = objectId;
        this.fetchingDataRows = fetchingDataRows;
        this.cachePolicy = cachePolicy;
    }

    public ObjectId getObjectId() {
        return objectId;
    }

    public boolean isFetchingDataRows() {
        return fetchingDataRows;
    }

    public int getCachePolicy() {
        return cachePolicy;
    }
}
