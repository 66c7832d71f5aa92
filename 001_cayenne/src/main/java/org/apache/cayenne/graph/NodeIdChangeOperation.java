package org.apache.cayenne.graph;

/**
 * A node that is known under a new id from now on.
 */
public class NodeIdChangeOperation extends NodeDiff {

    protected Object newNodeId;

    /**
     * Without a diff id, the change gets diff id 0.
     */
    public NodeIdChangeOperation(Object nodeId, Object newNodeId) {
        this(nodeId, newNodeId, 0);
    }

    public NodeIdChangeOperation(Object nodeId, Object newNodeId, int diffId) {
        super(nodeId, diffId);
        this.newNodeId = newNodeId;
    }

    public Object getNewNodeId() {
        return newNodeId;
    }
}
