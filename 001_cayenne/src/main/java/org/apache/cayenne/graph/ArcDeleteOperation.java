package org.apache.cayenne.graph;

/**
 * An arc, named by its arc id, removed between a node and a target node.
 */
public class ArcDeleteOperation extends NodeDiff {

    protected Object targetNodeId;

    protected Object arcId;

    /**
     * nodeId is the arc's source and targetNodeId its end. diffId goes to NodeDiff unchanged.
     */
    public ArcDeleteOperation(Object nodeId, Object targetNodeId, Object arcId, int diffId) {
        super(nodeId, diffId);
        this.targetNodeId = targetNodeId;
        this.arcId = arcId;
    }

    public Object getTargetNodeId() {
        return targetNodeId;
    }

    public Object getArcId() {
        return arcId;
    }
}
