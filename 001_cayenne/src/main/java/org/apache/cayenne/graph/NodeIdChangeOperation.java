package org.apache.cayenne.graph;

/**
 * A node that is known under a new id from now on.
 */
public class NodeIdChangeOperation extends NodeDiff {

    protected Object newNodeId;

    public NodeIdChangeOperation(Object nodeId, Object newNodeId) {
        super(nodeId);
        this.newNodeId = newNodeId;
    }

    public Object getNewNodeId() {
        return newNodeId;
    }
}
