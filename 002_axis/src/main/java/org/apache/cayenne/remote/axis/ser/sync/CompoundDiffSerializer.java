/*
 * Writes a CompoundDiff as a single list child holding its diffs as a GraphDiff array, with no
 * attributes of its own, and declares a schema type extending GraphDiff with that one array
 * element. CompoundDiffDeserializer reads the same list element back.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.graph.CompoundDiff;
import org.apache.cayenne.graph.GraphDiff;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeSerializer;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

public class CompoundDiffSerializer extends ComplexTypeSerializer {

    @Override
    protected Attributes fillAttributes(
            QName name,
            Attributes attributes,
            Object value,
            SerializationContext context) throws IOException {
        // Passes attributes through unchanged: unlike NodeDiffSerializer, no diff-id is written,
        // and CompoundDiffDeserializer reads none.
        return attributes;
    }

    @Override
    protected void serializeChildren(
            QName name,
            Object value,
            SerializationContext context) throws IOException {
        CompoundDiff diff = (CompoundDiff) value;

        // Copies the diffs to an array so they serialize under the QName the context maps to
        // GraphDiff[], keeping the list's order.
        Object[] list = diff.getDiffs().toArray();
        QName arrayQName = context.getQNameForClass(GraphDiff[].class);
        context.serialize(new QName(name.getNamespaceURI(), "list"), null, list, arrayQName,
                GraphDiff[].class);
    }

    /**
     * Returns schema for CompoundDiff.
     */
    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");

        Element complexContent = types.createElement("complexContent");
        Element extension = types.createElement("extension");
        // writeType on GraphDiff.class declares the base type and returns the name the extension
        // points to.
        extension.setAttribute("base", types.writeType(GraphDiff.class));
        complexContent.appendChild(extension);

        Element seq = (Element) extension.appendChild(types.createElement("sequence"));
        seq.appendChild(types.createElement(
                "list",
                types.writeType(GraphDiff[].class),
                true,
                false,
                type.getOwnerDocument()));

        type.appendChild(complexContent);
        return type;
    }

}
