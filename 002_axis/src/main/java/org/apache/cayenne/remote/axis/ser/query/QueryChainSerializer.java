/*
 * Writes a QueryChain as an element with a name attribute and a chain child that holds its queries
 * as an array, and declares the schema for it. The queries are read from the chain's private
 * collection through FieldAccessor and serialized as Query[]. QueryChainDeserializer reads them
 * back and adds them to a new chain in array order.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;
import java.util.Collection;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.query.QueryChain;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeSerializer;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class QueryChainSerializer extends ComplexTypeSerializer {

    @Override
    protected Attributes fillAttributes(QName name, Attributes attributes,
            Object value, SerializationContext context) throws IOException {

        QueryChain query = (QueryChain) value;
        String nsUri = name.getNamespaceURI();
        // A fresh AttributesImpl is built and any incoming attributes are copied in, so a null
        // argument is allowed.
        AttributesImpl attrs = new AttributesImpl();
        if (attributes != null)
            attrs.setAttributes(attributes);
        attrs
                .addAttribute(nsUri, "name", "", "xsd:string", query.getName());
        return attrs;
    }

    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {

        QName typeQName = context.getQNameForClass(Query[].class);
        QName qName = new QName(name.getNamespaceURI(), "chain");

        // The field named chain is read directly and cast to Collection. toArray keeps the
        // collection's iteration order, which becomes the order in which the deserializer re-adds
        // the queries.
        Collection chain = (Collection) FieldAccessor.getInstance()
                .getFieldValue(QueryChain.class, "chain", value);
        context.serialize(qName, null, chain.toArray(), typeQName,
                Query[].class);

    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {

        Element type = types.createElement("complexType");
        // <complexContent>
        Element complexContent = types.createElement("complexContent");
        // <extension base="Query">

        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(Query.class));
        complexContent.appendChild(extension);

        type.appendChild(complexContent);
        // The sequence is appended before the name attribute, because XML Schema places attribute
        // declarations after the content model.
        Element seq = (Element) extension.appendChild(types
                .createElement("sequence"));

        extension.appendChild(types.createAttributeElement("name",
                String.class, XMLType.XSD_STRING, false, type
                        .getOwnerDocument()));

        // The chain element is the only entry in the sequence, matching the single child that
        // serializeChildren writes under the same name.
        seq.appendChild(types.createElement("chain", types
                .writeType(Object[].class), true, false, type
                .getOwnerDocument()));

        return type;
    }

}
