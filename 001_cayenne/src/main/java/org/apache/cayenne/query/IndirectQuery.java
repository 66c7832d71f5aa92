package org.apache.cayenne.query;

/**
 * A query that the runtime answers by resolving it to another query.
 */
public abstract class IndirectQuery implements Query {

    /**
     * The name under which the query is known. Null until set.
     */
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
