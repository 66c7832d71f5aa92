package org.apache.cayenne.query;

import org.apache.cayenne.exp.Expression;

/**
 * A query on the root entity's objects that match its qualifier; a null qualifier matches all.
 */
public abstract class QualifiedQuery extends AbstractQuery {

    protected Expression qualifier;

    public Expression getQualifier() {
        return qualifier;
    }

    /**
     * Setting null widens the query back to every object of the root entity.
     */
    public void setQualifier(Expression qualifier) {
        this.qualifier = qualifier;
    }
}
