package org.apache.cayenne.graph;

/**
 * A node removed from the graph.
 */
public class NodeDeleteOperation extends NodeDiff {

    /**
     * Carries only the removed node's id and the diff id.
     */
    public NodeDeleteOperation(Object nodeId, int diffId) {
        super(nodeId, diffId);
    }
}
