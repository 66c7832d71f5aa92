package org.apache.cayenne.graph;

/**
 * A change to one node of the graph, identified by the node's id.
 */
public abstract class NodeDiff implements GraphDiff {

    protected Object nodeId;

    protected int diffId;

    /**
     * Only subclasses construct a diff. Both ids are stored as given, with no checks.
     */
    protected NodeDiff(Object nodeId, int diffId) {
        this.nodeId = nodeId;
        this.diffId = diffId;
    }

    public Object getNodeId() {
        return nodeId;
    }

    public int getDiffId() {
        return diffId;
    }
}
