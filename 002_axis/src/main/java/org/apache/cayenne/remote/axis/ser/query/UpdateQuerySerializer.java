/*
 * Extends the qualified-query serializer so that, after the parent's children, an UpdateQuery also
 * emits an "attributes" child holding its update map. writeSchema describes that child as a
 * sequence element inside an extension of QualifiedQuery, using the same element name
 * UpdateQueryDeserializer listens for.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.query.QualifiedQuery;
import org.apache.cayenne.query.UpdateQuery;
import org.w3c.dom.Element;

/**
 * Serializes an UpdateQuery as a QualifiedQuery extension: the qualifier, then its update
 * attributes, encoded as a Hashtable.
 */
public class UpdateQuerySerializer extends QualifiedQuerySerializer {

    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {
        // Parent children are written first so the XML order matches the schema, where the
        // QualifiedQuery base content precedes the extension's sequence.
        super.serializeChildren(name, value, context);
        // The type QName and Java class passed to serialize are both Hashtable, so the update map
        // is encoded with the Hashtable mapping registered in the context.
        QName attrTypeQName = context.getTypeMapping().getTypeQName(
                Hashtable.class);
        QName attrQName = new QName(name.getNamespaceURI(), "attributes");

        context.serialize(attrQName, null, ((UpdateQuery) value)
                .getUpdAttributes(), attrTypeQName, Hashtable.class);
    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");
        Element complexContent = types.createElement("complexContent");

        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(QualifiedQuery.class));

        Element seq = (Element) extension.appendChild(types
                .createElement("sequence"));

        seq.appendChild(types.createElement("attributes", types
                .writeType(Hashtable.class), true, false, type
                .getOwnerDocument()));

        complexContent.appendChild(extension);
        type.appendChild(complexContent);

        return type;
    }
}
