/*
 * Writes any NodeDiff as an element with a diff-id attribute and a node-id child, and declares the
 * NodeDiff schema type as an extension of GraphDiff. Subclass serializers call these methods first
 * and add their own children; NodeDiffDeserializer reads the same attribute and element names
 * back.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.graph.GraphDiff;
import org.apache.cayenne.graph.NodeDiff;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeSerializer;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Serializer for the {@link NodeDiff} class.
 * 
 * 
 */
public class NodeDiffSerializer extends ComplexTypeSerializer {

    @Override
    protected Attributes fillAttributes(
            QName name,
            Attributes attributes,
            Object value,
            SerializationContext context) throws IOException {
        NodeDiff diff = (NodeDiff) value;

        // fill attributes...
        AttributesImpl attrs = new AttributesImpl();
        // Keeps any attributes passed in, then appends diff-id in the element's namespace, where
        // NodeDiffDeserializer looks it up; a diff id of 7 becomes diff-id="7".
        if (attributes != null) {
            attrs.setAttributes(attributes);
        }

        String uri = name.getNamespaceURI();
        attrs.addAttribute(uri, "diff-id", "", "xsd:integer", String.valueOf(diff
                .getDiffId()));

        return attrs;
    }

    @Override
    protected void serializeChildren(
            QName name,
            Object value,
            SerializationContext context) throws IOException {
        NodeDiff diff = (NodeDiff) value;

        // The node id is typed by the QName of its runtime class, so getNodeId() must return
        // non-null or getClass() throws.
        QName nodeIdQName = context.getQNameForClass(diff.getNodeId().getClass());
        context.serialize(new QName(name.getNamespaceURI(), "node-id"), null, diff
                .getNodeId(), nodeIdQName, diff.getNodeId().getClass());
    }

    /**
     * Returns schema for NodeDiff.
     */
    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");

        Element complexContent = types.createElement("complexContent");
        type.appendChild(complexContent);

        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(GraphDiff.class));
        complexContent.appendChild(extension);

        // The sequence is appended before the attribute, keeping child elements ahead of attribute
        // declarations inside the extension as XML Schema requires.
        Element seq = (Element) extension.appendChild(types.createElement("sequence"));
        extension.appendChild(types.createAttributeElement(
                "diff-id",
                Integer.class,
                XMLType.XSD_INTEGER,
                false,
                type.getOwnerDocument()));

        // node-id is declared with the Object type in the schema, while serializeChildren writes
        // it with its runtime class's QName.
        String sObjectId = types.writeType(Object.class);
        seq.appendChild(types.createElement(
                "node-id",
                sObjectId,
                true,
                false,
                type.getOwnerDocument()));
        return type;
    }
}
