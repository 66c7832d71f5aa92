/*
 * Writes an EntityResolver as one "data-maps" child holding its DataMaps as a DataMap[] array,
 * each element encoded by whatever serializer the context maps to DataMap. No attributes of its
 * own are added. writeSchema declares the matching sequence element, which
 * EntityResolverDeserializer reads back.
 */
package org.apache.cayenne.remote.axis.ser.resolving;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.map.DataMap;
import org.apache.cayenne.map.EntityResolver;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeSerializer;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * Serializes an EntityResolver as an array of its DataMaps.
 */
public class EntityResolverSerializer extends ComplexTypeSerializer {

    @Override
    protected Attributes fillAttributes(QName name, Attributes attributes, Object value,
            SerializationContext context) throws IOException {
        // The incoming attributes pass through unchanged, since the resolver carries no attribute
        // values of its own.
        return attributes;
    }

    @Override
    protected void serializeChildren(QName name, Object value, SerializationContext context)
            throws IOException {
        EntityResolver resolver = (EntityResolver) value;

        QName typeQName = context.getQNameForClass(DataMap[].class);
        QName qName = new QName(name.getNamespaceURI(), "data-maps");

        // The list is copied into an array so the context can encode it with the registered
        // DataMap[] type; a resolver with no maps yields an empty array.
        context.serialize(
                qName,
                null,
                resolver.getDataMaps().toArray(new DataMap[0]),
                typeQName,
                DataMap[].class);

    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");
        Element seq = (Element) type.appendChild(types.createElement("sequence"));

        seq.appendChild(types.createElement("data-maps", types.writeType(DataMap[].class), true, false, type.getOwnerDocument()));

        return type;
    }

}
