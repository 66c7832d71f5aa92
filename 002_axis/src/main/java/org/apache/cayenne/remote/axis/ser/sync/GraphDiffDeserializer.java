/*
 * Base deserializer for graph diffs that maps no child elements and builds no value, as both
 * methods return null; subclasses override them to create concrete diffs and register child
 * callbacks.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.util.Map;

import org.apache.axis.encoding.Target;
import org.apache.cayenne.graph.GraphDiff;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeDeserializer;
import org.xml.sax.Attributes;

/**
 * An Axis deserializer for {@link GraphDiff}.
 * 
 * 
 */
public class GraphDiffDeserializer<T extends GraphDiff> extends ComplexTypeDeserializer<T> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        return null;
    }

    @Override
    protected T createValue(String namespace, Attributes attributes) {
        return null;
    }

}
