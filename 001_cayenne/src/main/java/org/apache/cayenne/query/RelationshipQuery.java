/*
 * Names a relationship to follow from one object, by that object's id and the relationship's name,
 * with a flag for whether the fetched result should be refreshed; the constructor sets all three
 * once.
 */
package org.apache.cayenne.query;

import org.apache.cayenne.ObjectId;

/**
 * Fetches the object that a relationship of the given object points to.
 */
public class RelationshipQuery extends IndirectQuery {

    protected ObjectId objectId;

    protected String relationshipName;

    protected boolean refreshing;

    public RelationshipQuery(ObjectId objectId, String relationshipName, boolean refreshing) {
        this.objectId = objectId;
        this.relationshipName = relationshipName;
        this.refreshing = refreshing;
    }

    public ObjectId getObjectId() {
        return objectId;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
