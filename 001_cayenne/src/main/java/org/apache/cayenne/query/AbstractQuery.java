package org.apache.cayenne.query;

/**
 * A query on a root entity, named by its entity name.
 */
public abstract class AbstractQuery implements Query {

    /**
     * The root entity's name, not the entity itself. Null until set.
     */
    protected String root;

    protected String name;

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
