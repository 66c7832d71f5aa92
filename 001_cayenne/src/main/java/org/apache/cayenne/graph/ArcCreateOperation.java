package org.apache.cayenne.graph;

/**
 * A new arc, named by its arc id, from a node to a target node.
 */
public class ArcCreateOperation extends NodeDiff {

    protected Object targetNodeId;

    protected Object arcId;

    /**
     * nodeId is the arc's source and targetNodeId its end. diffId goes to NodeDiff unchanged.
     */
    public ArcCreateOperation(Object nodeId, Object targetNodeId, Object arcId, int diffId) {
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
