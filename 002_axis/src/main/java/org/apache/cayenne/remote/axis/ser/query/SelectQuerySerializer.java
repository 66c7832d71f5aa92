/*
 * Writes a SelectQuery as an extension of the qualified-query type, adding one boolean "distinct"
 * attribute after whatever attributes the parent serializer produces. writeSchema declares that
 * same attribute on an extension of QualifiedQuery, so the generated schema describes exactly what
 * fillAttributes emits.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.query.QualifiedQuery;
import org.apache.cayenne.query.SelectQuery;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class SelectQuerySerializer extends QualifiedQuerySerializer {

    @Override
    protected Attributes fillAttributes(QName typeQName, Attributes attributes,
            Object value, SerializationContext context) throws IOException {
        SelectQuery sel = (SelectQuery) value;
        String nsUri = typeQName.getNamespaceURI();

        // The parent's attributes are copied into a mutable AttributesImpl so distinct can be
        // appended without changing the parent's result; the new attribute goes in the type's own
        // namespace.
        AttributesImpl attrs = new AttributesImpl(super.fillAttributes(typeQName, attributes, value, context));
        attrs.addAttribute(nsUri, "distinct", "", "xsd:boolean", context
                .getValueAsString(sel.isDistinct(), XMLType.XSD_BOOLEAN, Boolean.TYPE));

        return attrs;
    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");
        Element complexContent = types.createElement("complexContent");

        Element extension = types.createElement("extension");
        extension.setAttribute("base", types.writeType(QualifiedQuery.class));

        complexContent.appendChild(extension);

        // Distinct is attached to the extension element itself rather than to a sequence, because
        // it travels as an XML attribute, not as a child element.
        extension.appendChild(types.createAttributeElement("distinct", Boolean.class,
                XMLType.XSD_BOOLEAN, false, extension.getOwnerDocument()));

        type.appendChild(complexContent);
        return type;
    }
}
