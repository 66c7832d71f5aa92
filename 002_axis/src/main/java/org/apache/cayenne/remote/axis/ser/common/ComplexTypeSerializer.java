/*
 * Gives each serializer of a mapped type one shape: serialize opens the element with the
 * attributes a subclass builds, lets the subclass write the children, then closes the element, so
 * subclasses never open or close it themselves.
 */
package org.apache.cayenne.remote.axis.ser.common;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.wsdl.fromJava.Types;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * Writes a value as one element: its attributes from fillAttributes, then the children that
 * serializeChildren writes.
 */
public abstract class ComplexTypeSerializer implements Serializer {

    public void serialize(QName name, Attributes attributes, Object value,
            SerializationContext context) throws IOException {
        // Attributes must be ready before startElement, since the opening tag is written with
        // them; the children then go inside it.
        context.startElement(name, fillAttributes(name, attributes, value, context));
        serializeChildren(name, value, context);
        context.endElement();
    }

    protected abstract Attributes fillAttributes(QName name, Attributes attributes,
            Object value, SerializationContext context) throws IOException;

    protected abstract void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException;

    /**
     * Returns a plain complexType element for subclasses to fill.
     */
    public Element writeSchema(Class javaType, Types types) throws Exception {
        // The type comes back empty; subclasses such as AbstractQuerySerializer build the full
        // definition.
        return types.createElement("complexType");
    }

    public String getMechanismType() {
        // Tells Axis this serializer works by SAX events.
        return Constants.AXIS_SAX;
    }
}
