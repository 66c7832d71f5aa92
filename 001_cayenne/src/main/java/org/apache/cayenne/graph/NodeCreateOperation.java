/*
 * Records a new node by its id, with no further data.
 */
package org.apache.cayenne.graph;

/**
 * A new node.
 */
public class NodeCreateOperation extends NodeDiff {

    public NodeCreateOperation(Object nodeId, int diffId) {
        super(nodeId, diffId);
    }
}
