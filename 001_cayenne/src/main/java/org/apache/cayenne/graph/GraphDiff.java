package org.apache.cayenne.graph;

/**
 * A change to an object graph.
 */
public interface GraphDiff {
}
