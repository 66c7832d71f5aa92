/*
 * Writes a RelationshipQuery and declares a schema type that extends IndirectQuery with the same
 * content. It adds a relationship-name attribute, a refreshing attribute and an object-id child to
 * what IndirectQuerySerializer writes. Both write methods call the superclass first, so inherited
 * content comes before these additions. RelationshipQueryDeserializer reads the same names back.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.query.IndirectQuery;
import org.apache.cayenne.query.RelationshipQuery;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class RelationshipQuerySerializer extends IndirectQuerySerializer {

    @Override
    protected Attributes fillAttributes(QName name, Attributes attributes,
            Object value, SerializationContext context) throws IOException {
        // The cast depends on the superclass returning an AttributesImpl that can be extended in
        // place.
        AttributesImpl attrs = (AttributesImpl) super.fillAttributes(name,
                attributes, value, context);
        RelationshipQuery query = (RelationshipQuery) value;
        String nsUri = name.getNamespaceURI();
        attrs.addAttribute(nsUri, "relationship-name", "", "xsd:string", query
                .getRelationshipName());
        // The flag is rendered as an xsd:boolean string, which the deserializer checks against the
        // exact value "true".
        attrs.addAttribute(nsUri, "refreshing", "", "xsd:boolean", context
                .getValueAsString(query.isRefreshing(), XMLType.XSD_BOOLEAN,
                        boolean.class));
        return attrs;
    }

    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {

        super.serializeChildren(name, value, context);
        RelationshipQuery query = (RelationshipQuery) value;

        // The ObjectId type name comes from the registered type mapping, so the child is encoded
        // by the serializer registered for ObjectId.
        QName objectIdTypeQName = context.getTypeMapping().getTypeQName(
                ObjectId.class);
        QName objectIdQName = new QName(name.getNamespaceURI(), "object-id");
        context.serialize(objectIdQName, null, query.getObjectId(),
                objectIdTypeQName, ObjectId.class);

    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");
        // <complexContent>
        Element complexContent = types.createElement("complexContent");
        // <extension base="IndirectQuery">
        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(IndirectQuery.class));
        complexContent.appendChild(extension);
        type.appendChild(complexContent);
        // <sequence>
        Element seq = (Element) extension.appendChild(types
                .createElement("sequence"));

        // The attributes are appended to the extension after the sequence, because XML Schema
        // places attribute declarations after the content model.
        extension.appendChild(types.createAttributeElement(
                "relationship-name", String.class, XMLType.XSD_STRING, false,
                seq.getOwnerDocument()));
        extension.appendChild(types.createAttributeElement("refreshing",
                Boolean.class, XMLType.XSD_BOOLEAN, false, seq
                        .getOwnerDocument()));

        // <element="object-id">
        String sObjectId = types.writeType(ObjectId.class);
        // object-id is the only element in this type's own sequence, matching the single child
        // that serializeChildren adds.
        seq.appendChild(types.createElement("object-id", sObjectId, true,
                false, type.getOwnerDocument()));

        return type;
    }
}
