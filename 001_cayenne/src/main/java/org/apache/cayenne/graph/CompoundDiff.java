/*
 * Holds graph changes in order as one diff; add appends to the very list the constructor received,
 * and a null list is replaced by an empty one.
 */
package org.apache.cayenne.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of changes applied as one.
 */
public class CompoundDiff implements GraphDiff {

    protected List<GraphDiff> diffs;

    public CompoundDiff(List<GraphDiff> diffs) {
        this.diffs = diffs != null ? diffs : new ArrayList<GraphDiff>();
    }

    public void add(GraphDiff diff) {
        diffs.add(diff);
    }

    public List<GraphDiff> getDiffs() {
        return diffs;
    }
}
