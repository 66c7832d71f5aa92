package org.apache.cayenne.query;

/**
 * Selects the objects that match the qualifier.
 */
public class SelectQuery extends QualifiedQuery {

    /**
     * False until setDistinct is called.
     */
    protected boolean distinct;

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }
}
