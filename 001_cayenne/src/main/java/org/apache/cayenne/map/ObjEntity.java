package org.apache.cayenne.map;

/**
 * A mapped entity, known by its name.
 */
public class ObjEntity {

    protected String name;

    /**
     * The name is the key under which DataMap stores the entity.
     */
    public ObjEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
