/*
 * Writes any QueryMetadata as one empty element that carries its eight settings as attributes, and
 * declares a schema type listing the same attributes. QueryMetadataDeserializer reads the
 * attributes back by the same names into a MutableQueryMetadata, so the names and value formats
 * here must stay in step with it.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.query.QueryMetadata;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeSerializer;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class QueryMetadataSerializer extends ComplexTypeSerializer {

    @Override
    protected Attributes fillAttributes(QName name, Attributes attributes,
            Object value, SerializationContext context) throws IOException {
        // Incoming attributes, if any, are copied first, so the metadata attributes are added
        // after them.
        AttributesImpl attrs = new AttributesImpl();
        if (attributes != null)
            attrs.setAttributes(attributes);
        QueryMetadata metadata = (QueryMetadata) value;
        String uri = name.getNamespaceURI();
        // cache-key and cache-policy are written exactly as the metadata returns them, without
        // conversion.
        attrs.addAttribute(uri, "cache-key", "", "xsd:string", metadata
                .getCacheKey());
        attrs.addAttribute(uri, "cache-policy", "", "xsd:string", metadata
                .getCachePolicy());
        // Numbers are written with String.valueOf; for example, a fetch limit of 50 becomes "50",
        // which the deserializer parses back with Integer.valueOf.
        attrs.addAttribute(uri, "fetch-limit", "", "xsd:integer", String
                .valueOf(metadata.getFetchLimit()));
        attrs.addAttribute(uri, "fetch-start-index", "", "xsd:integer",
                String.valueOf(metadata.getFetchStartIndex()));
        attrs.addAttribute(uri, "page-size", "", "xsd:integer", String
                .valueOf(metadata.getPageSize()));
        // Booleans become "true" or "false", which Boolean.valueOf on the reading side maps back
        // to the same values.
        attrs.addAttribute(uri, "fetching-data-rows", "", "xsd:boolean", String
                .valueOf(metadata.isFetchingDataRows()));
        attrs.addAttribute(uri, "refreshing-objects", "", "xsd:boolean", String
                .valueOf(metadata.isRefreshingObjects()));
        attrs.addAttribute(uri, "resolving-inherited", "", "xsd:boolean",
                String.valueOf(metadata.isResolvingInherited()));
        return attrs;
    }

    /**
     * All state travels in attributes, so there is nothing to write as children.
     */
    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {
        // always empty
    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        // The type element comes from the superclass, and one attribute declaration is appended
        // directly to it for each attribute that fillAttributes writes.
        Element type = super.writeSchema(javaType, types);
        type.appendChild(types.createAttributeElement("cache-key", String.class, XMLType.XSD_STRING, false, type
                .getOwnerDocument()));
        type.appendChild(types.createAttributeElement("cache-policy", String.class, XMLType.XSD_STRING, false, type
                .getOwnerDocument()));
        // The numeric settings are declared as xsd:integer, the same type given to them in
        // fillAttributes.
        type.appendChild(types.createAttributeElement("fetch-limit", Integer.class, XMLType.XSD_INTEGER, false, type
                .getOwnerDocument()));
        type.appendChild(types.createAttributeElement("fetch-start-index", Integer.class, XMLType.XSD_INTEGER, false, type
                .getOwnerDocument()));
        type.appendChild(types.createAttributeElement("page-size", Integer.class, XMLType.XSD_INTEGER, false, type
                .getOwnerDocument()));
        type.appendChild(types.createAttributeElement("fetching-data-rows", Boolean.class, XMLType.XSD_BOOLEAN, false, type
                .getOwnerDocument()));
        type.appendChild(types.createAttributeElement("refreshing-objects", Boolean.class, XMLType.XSD_BOOLEAN, false, type
                .getOwnerDocument()));
        type.appendChild(types.createAttributeElement("resolving-inherited", Boolean.class, XMLType.XSD_BOOLEAN, false, type
                .getOwnerDocument()));
        return type;
    }
}
