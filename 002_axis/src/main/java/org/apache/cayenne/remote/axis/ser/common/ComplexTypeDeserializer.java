package org.apache.cayenne.remote.axis.ser.common;

import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.DeserializerImpl;
import org.apache.axis.encoding.Target;
import org.apache.axis.message.SOAPHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a value from one element: createValue builds it when the element starts, then each child
 * named in assignChildTargets is read by the deserializer of its own type and handed to its target.
 */
public abstract class ComplexTypeDeserializer<T> extends DeserializerImpl {

    private Map<String, ? extends Target> childTargets;

    protected abstract T createValue(String namespace, Attributes attributes);

    /**
     * Maps the local names of the children to the targets of their values; null when there are none.
     */
    protected abstract Map<String, ? extends Target> assignChildTargets();

    @Override
    public void onStartElement(String namespace, String localName, String prefix,
            Attributes attributes, DeserializationContext context) throws SAXException {
        setValue(createValue(namespace, attributes));
        // Called after setValue, so assignChildTargets can already reach the new value.
        childTargets = assignChildTargets();
    }

    @Override
    public SOAPHandler onStartChild(String namespace, String localName, String prefix,
            Attributes attributes, DeserializationContext context) throws SAXException {
        // A child with no target gets no handler from here, and so does every child when there are
        // no targets.
        Target target = childTargets != null ? childTargets.get(localName) : null;
        if (target == null) {
            return null;
        }

        // The child's own xsi:type picks its deserializer. Without a type, no lookup is tried.
        QName type = context.getTypeFromAttributes(namespace, localName, attributes);
        Deserializer deserializer = type != null ? context.getDeserializerForType(type) : null;
        if (deserializer == null) {
            // a reference or a nil value: the base deserializer resolves both
            deserializer = new DeserializerImpl();
        }
        // The child's value goes to its target once read. Adding the child ties its completion to
        // this deserializer.
        deserializer.registerValueTarget(target);
        addChildDeserializer(deserializer);
        return (SOAPHandler) deserializer;
    }

    /**
     * The cast is unchecked: the value is whatever createValue built.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        return (T) super.getValue();
    }
}
