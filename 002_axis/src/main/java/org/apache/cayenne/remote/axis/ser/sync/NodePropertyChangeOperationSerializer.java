/*
 * Writes a NodePropertyChangeOperation to Axis SOAP XML as a NodeDiff element extended with the
 * changed property's name and its old and new values, and describes that shape in the generated
 * schema. Axis calls fillAttributes to build the element's attributes, then serializeChildren for
 * its content. Both read the operation's private fields through FieldAccessor rather than getters.
 * Whatever the parent serializer writes comes first, and this class appends to it.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.graph.NodeDiff;
import org.apache.cayenne.graph.NodePropertyChangeOperation;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Custom serializer for NodePropertyChangeOperation.
 */
public class NodePropertyChangeOperationSerializer extends NodeDiffSerializer {

    /**
     * Add "property" attribute to attributes
     */
    @Override
    protected Attributes fillAttributes(QName name, Attributes attributes, Object value,
            SerializationContext context) throws IOException {
        // The parent's result is cast to AttributesImpl so that one more attribute can be
        // appended; this relies on the parent returning that concrete type.
        AttributesImpl attrs = (AttributesImpl) super.fillAttributes(
                name,
                attributes,
                value,
                context);
        NodePropertyChangeOperation op = (NodePropertyChangeOperation) value;

        // The field is named by a string, so it must match the declared field name in
        // NodePropertyChangeOperation.
        String property = (String) FieldAccessor.getInstance().getFieldValue(
                NodePropertyChangeOperation.class,
                "property",
                op);
        String uri = name.getNamespaceURI();
        // The attribute shares the element's namespace and is declared as xsd:string.
        attrs.addAttribute(uri, "property", "", "xsd:string", property);
        return attrs;
    }

    /**
     * Writes old and new values as child tags, if not null.
     */
    @Override
    protected void serializeChildren(QName name, Object value, SerializationContext context) throws IOException {
        // Parent children are written first, so old-value and new-value follow them in document
        // order, the same order the sequence in writeSchema declares.
        super.serializeChildren(name, value, context);
        
        NodePropertyChangeOperation op = (NodePropertyChangeOperation) value;
        Object oldValue = FieldAccessor.getInstance().getFieldValue(
                NodePropertyChangeOperation.class,
                "oldValue",
                op);
        Object newValue = FieldAccessor.getInstance().getFieldValue(
                NodePropertyChangeOperation.class,
                "newValue",
                op);

        // A null value produces no element at all, so a reader must treat a missing old-value or
        // new-value as null. The XML type is the QName the context maps to the value's runtime
        // class rather than to the field's declared type.
        if (oldValue != null) {
            QName typeQName = context.getQNameForClass(oldValue.getClass());
            context.serialize(new QName(name.getNamespaceURI(), "old-value"),
                    null,
                    oldValue,
                    typeQName,
                    oldValue.getClass());
        }
        
        if (newValue != null) {
            QName typeQName = context.getQNameForClass(newValue.getClass());
            context.serialize(new QName(name.getNamespaceURI(), "new-value"),
                    null,
                    newValue,
                    typeQName,
                    newValue.getClass());
        }
    }

    /**
     * Write schema - additional fields need to be added
     */
    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        // Builds a complexType whose complexContent extends the NodeDiff type and adds a sequence
        // of old-value then new-value elements, both typed as the schema type written for Object.
        Element type = types.createElement("complexType");
        Element complexContent = types.createElement("complexContent");
        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(NodeDiff.class));
        complexContent.appendChild(extension);
        String sObject = types.writeType(Object.class);
        Element seq = (Element) extension.appendChild(types.createElement("sequence"));
        seq.appendChild(types.createElement(
                "old-value",
                sObject,
                true,
                false,
                extension.getOwnerDocument()));
        seq.appendChild(types.createElement(
                "new-value",
                sObject,
                true,
                false,
                extension.getOwnerDocument()));
        type.appendChild(complexContent);
        return type;
    }
}
