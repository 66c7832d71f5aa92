/*
 * Writes an AbstractQuery's root and name as string attributes next to any attributes the caller
 * passed, and declares the schema type as an extension of Query's type with those two attributes;
 * the names must match those AbstractQueryDeserializer reads.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.query.AbstractQuery;
import org.apache.cayenne.query.Query;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes the root and the name of an AbstractQuery as attributes.
 */
public class AbstractQuerySerializer extends QuerySerializer {

    @Override
    protected Attributes fillAttributes(QName name, Attributes attributes,
            Object value, SerializationContext context) throws IOException {
        AbstractQuery query = (AbstractQuery) value;
        String nsUri = name.getNamespaceURI();
        AttributesImpl attrs = new AttributesImpl();
        // The caller's attributes are copied first, so they are kept alongside the query's own.
        if (attributes != null)
            attrs.setAttributes(attributes);
        // A null root or name is left out rather than written, so the reading side gets null back
        // for it.
        if (query.getRoot() != null)
            attrs.addAttribute(nsUri, "root", "", "xsd:string", query.getRoot());
        if (query.getName() != null)
            attrs.addAttribute(nsUri, "name", "", "xsd:string", query.getName());
        return attrs;
    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");
        Element complexContent = types.createElement("complexContent");
        Element extension = types.createElement("extension");
        // The base is Query's schema type, so the query type is declared as extending it.
        extension.setAttribute("base", types.writeType(Query.class));
        complexContent.appendChild(extension);
        type.appendChild(complexContent);
        // root and name are declared as xsd:string attributes of the extension, the same two that
        // fillAttributes writes.
        extension.appendChild(types.createAttributeElement("root", String.class,
                XMLType.XSD_STRING, false, type.getOwnerDocument()));
        extension.appendChild(types.createAttributeElement("name", String.class,
                XMLType.XSD_STRING, false, type.getOwnerDocument()));
        return type;
    }
}
