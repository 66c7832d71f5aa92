/*
 * Serializer for the GraphDiff type itself: it adds no attributes and writes no children, and its
 * writeSchema declares the types of NodeDiff, the node and arc operations and CompoundDiff before
 * delegating to ComplexTypeSerializer for the GraphDiff schema.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.graph.ArcCreateOperation;
import org.apache.cayenne.graph.ArcDeleteOperation;
import org.apache.cayenne.graph.CompoundDiff;
import org.apache.cayenne.graph.NodeCreateOperation;
import org.apache.cayenne.graph.NodeDeleteOperation;
import org.apache.cayenne.graph.NodeDiff;
import org.apache.cayenne.graph.NodeIdChangeOperation;
import org.apache.cayenne.graph.NodePropertyChangeOperation;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeSerializer;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * An Axis serializer for {@link GraphDiff}.
 * 
 * 
 */
public class GraphDiffSerializer extends ComplexTypeSerializer {

    @Override
    protected Attributes fillAttributes(
            QName name,
            Attributes attributes,
            Object value,
            SerializationContext context) throws IOException {
        // Returns the given attributes unchanged; NodeDiffSerializer and CompoundDiffSerializer
        // extend ComplexTypeSerializer directly, so nothing here reaches them.
        return attributes;
    }

    @Override
    protected void serializeChildren(
            QName name,
            Object value,
            SerializationContext context) throws IOException {
    }

    /**
     * The eight classes whose types writeSchema declares; a diff class left out of this array is
     * not declared by this method.
     */
    private static final Class[] CHILDREN = {
            NodeDiff.class, NodeCreateOperation.class, NodeDeleteOperation.class,
            NodeIdChangeOperation.class,
            NodePropertyChangeOperation.class, ArcCreateOperation.class,
            ArcDeleteOperation.class, CompoundDiff.class
    };

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        // make sure the WSDL has declared all possible children of the element...
        for (int i = 0; i < CHILDREN.length; i++) {
            types.writeType(CHILDREN[i]);
        }

        // The subtypes are declared first, then the parent builds the GraphDiff schema element
        // that is returned.
        return super.writeSchema(javaType, types);
    }
}
