/*
 * Serializes NamedQuery values. The attributes come from IndirectQuerySerializer, and the one
 * child written is the query's metadata as a QueryMetadata element in the parent's namespace.
 * writeSchema extends the IndirectQuery schema type with a sequence holding that metadata element.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.query.IndirectQuery;
import org.apache.cayenne.query.NamedQuery;
import org.apache.cayenne.query.QueryMetadata;
import org.w3c.dom.Element;

/**
 * Writes a NamedQuery as the indirect query attributes, with its metadata as a "metadata" child.
 */
public class NamedQuerySerializer extends IndirectQuerySerializer {

    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {
        // The metadata is taken with a null argument to getMetaData. The child is named metadata
        // so that it matches the key NamedQueryDeserializer listens for, and the QueryMetadata
        // class selects the registered serializer.
        context.serialize(new QName(name.getNamespaceURI(), "metadata"), null,
                ((NamedQuery) value).getMetaData(null),
                context.getQNameForClass(QueryMetadata.class), QueryMetadata.class);
    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");
        Element complexContent = types.createElement("complexContent");
        Element extension = types.createElement("extension");
        // The base is IndirectQuery rather than Query, so this type inherits the name attribute
        // that IndirectQuerySerializer.writeSchema declares.
        extension.setAttribute("base", types.writeType(IndirectQuery.class));
        complexContent.appendChild(extension);
        type.appendChild(complexContent);
        // appendChild answers the node it appended, so the sequence can be filled through the
        // returned reference.
        Element seq = (Element) extension.appendChild(types.createElement("sequence"));
        seq.appendChild(types.createElement("metadata", types.writeType(QueryMetadata.class),
                true, false, type.getOwnerDocument()));
        return type;
    }
}
