/*
 * Writes a qualified query's qualifier as an expression child element and declares the schema type
 * as an extension of AbstractQuery holding that one element. The element name matches the key
 * QualifiedQueryDeserializer listens for, so the two must be renamed together.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.exp.Expression;
import org.apache.cayenne.query.AbstractQuery;
import org.apache.cayenne.query.QualifiedQuery;
import org.w3c.dom.Element;

public class QualifiedQuerySerializer extends AbstractQuerySerializer {

    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {
        // The expression's XML type is looked up from the context by class, so the qualifier is
        // encoded by the serializer registered for Expression.
        QName expTypeQName = context.getQNameForClass(Expression.class);
        QName expQName = new QName(name.getNamespaceURI(), "expression");
        context.serialize(expQName, null, ((QualifiedQuery) value)
                .getQualifier(), expTypeQName, Expression.class);
    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {

        Element type = types.createElement("complexType");
        // <complexContent>
        Element complexContent = types.createElement("complexContent");
        // <extension base="AbstractQuery">
        Element extension = types.createElement("extension");
        // The base names the AbstractQuery type, so schema consumers treat this type as carrying
        // that type's content, with the expression sequence added.
        extension.setAttribute("base", types.writeType(AbstractQuery.class));

        complexContent.appendChild(extension);
        type.appendChild(complexContent);
        // <element="expression">
        String sExpression = types.writeType(Expression.class);

        // As in the other query schemas, the sequence goes inside the extension element.
        Element seq = (Element) extension.appendChild(types
                .createElement("sequence"));
        // expression is the single element declared here, mirroring the one child that
        // serializeChildren writes.
        seq.appendChild(types.createElement("expression", sExpression, true,
                false, extension.getOwnerDocument()));
        return type;
    }
}
