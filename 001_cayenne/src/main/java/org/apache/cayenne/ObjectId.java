package org.apache.cayenne;

import java.util.Objects;
import java.util.UUID;

/**
 * Identifies a persistent object: its entity name and a key. A new id has a random key until the
 * store gives the object a permanent one. Ids are equal by value, so an id still matches itself
 * after it has crossed the wire.
 */
public class ObjectId {

    private String entityName;

    private String key;

    /**
     * Leaves entity name and key null until the setters fill them, as when an id is read back from
     * the wire.
     */
    public ObjectId() {
    }

    public ObjectId(String entityName) {
        this.entityName = entityName;
        // A random UUID key keeps two new ids of the same entity apart until the store gives a
        // permanent key.
        this.key = UUID.randomUUID().toString();
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object object) {
        // Two ids whose entity name and key are both null are equal.
        return object instanceof ObjectId
                && Objects.equals(entityName, ((ObjectId) object).entityName)
                && Objects.equals(key, ((ObjectId) object).key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityName, key);
    }

    @Override
    public String toString() {
        return entityName + ":" + key;
    }
}
