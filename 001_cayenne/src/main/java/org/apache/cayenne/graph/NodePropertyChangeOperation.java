/*
 * Records one property's change on a node, keeping the property name with its old and new values;
 * the node id and diff id go through NodeDiff, and only the name and new value are readable.
 */
package org.apache.cayenne.graph;

/**
 * A new value of a node's property.
 */
public class NodePropertyChangeOperation extends NodeDiff {

    protected String property;

    protected Object oldValue;

    protected Object newValue;

    public NodePropertyChangeOperation(Object nodeId, String property, Object oldValue,
            Object newValue, int diffId) {
        super(nodeId, diffId);
        this.property = property;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getProperty() {
        return property;
    }

    public Object getNewValue() {
        return newValue;
    }
}
