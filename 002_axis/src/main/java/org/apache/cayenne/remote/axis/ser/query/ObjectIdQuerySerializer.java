/*
 * Writes an ObjectIdQuery as an element and declares the matching schema type. The element adds
 * cache-policy and fetching-data-rows attributes and an object-id child to what
 * IndirectQuerySerializer writes. fillAttributes and serializeChildren each call the superclass
 * first, so the inherited attributes and children come before these, as the schema's extension of
 * IndirectQuery expects. ObjectIdQueryDeserializer reads the same names back.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.query.IndirectQuery;
import org.apache.cayenne.query.ObjectIdQuery;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class ObjectIdQuerySerializer extends IndirectQuerySerializer {

    @Override
    protected Attributes fillAttributes(QName name, Attributes attributes,
            Object value, SerializationContext context) throws IOException {
        // The cast relies on the superclass returning an AttributesImpl, which this method then
        // extends in place.
        AttributesImpl attrs = (AttributesImpl) super.fillAttributes(name,
                attributes, value, context);
        ObjectIdQuery query = (ObjectIdQuery) value;
        String nsUri = name.getNamespaceURI();
        // The cache policy integer is written in decimal, for example 2 becomes "2", which the
        // deserializer parses back with Integer.valueOf.
        attrs.addAttribute(nsUri, "cache-policy", "", "xsd:integer", String
                .valueOf(query.getCachePolicy()));
        // getValueAsString renders the flag as an xsd:boolean string, which the deserializer
        // compares against the exact value "true".
        attrs.addAttribute(nsUri, "fetching-data-rows", "", "xsd:boolean",
                context.getValueAsString(query.isFetchingDataRows(),
                        XMLType.XSD_BOOLEAN, boolean.class));
        return attrs;
    }

    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {

        super.serializeChildren(name, value, context);

        ObjectIdQuery query = (ObjectIdQuery) value;

        // The ObjectId type QName comes from the context's type mapping, so the child is encoded
        // by whatever serializer is registered for ObjectId.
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
        // Schema extends the IndirectQuery type; the sequence and the attributes are children of
        // the extension.
        extension.setAttribute("base", types.writeType(IndirectQuery.class));
        complexContent.appendChild(extension);
        type.appendChild(complexContent);
        // <sequence>
        Element seq = (Element) extension.appendChild(types
                .createElement("sequence"));

        // The attribute declarations are appended to the extension after the sequence, because XML
        // Schema requires the content model to come before the attributes.
        extension.appendChild(types.createAttributeElement("cache-policy",
                String.class, XMLType.XSD_INTEGER, false, seq.getOwnerDocument()));
        extension.appendChild(types.createAttributeElement(
                "fetching-data-rows", Boolean.class, XMLType.XSD_BOOLEAN,
                false, seq.getOwnerDocument()));

        // <element="object-id">
        String sObjectId = types.writeType(ObjectId.class);
        // object-id is the only element in this type's own sequence, matching the single child
        // that serializeChildren adds after the inherited ones.
        seq.appendChild(types.createElement("object-id", sObjectId, true,
                false, type.getOwnerDocument()));

        return type;
    }
}
