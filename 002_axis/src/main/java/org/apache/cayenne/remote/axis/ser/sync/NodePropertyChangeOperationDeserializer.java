/*
 * Deserializes a NodePropertyChangeOperation from an element carrying diff-id and property
 * attributes and node-id, new-value and old-value children. onStartElement stores the property
 * name, then the parent stores diffId and creates the value, so createValue sees both; the value
 * callbacks then write newValue and oldValue by reflection on NodePropertyChangeOperation.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.graph.NodePropertyChangeOperation;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NodePropertyChangeOperationDeserializer extends
        NodeDiffDeserializer<NodePropertyChangeOperation> {

    /**
     * Per-element state, set from the property attribute in onStartElement and read by
     * createValue; it is overwritten at each start element.
     */
    protected String property;

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {

        // Extends the parent's map, so node-id stays mapped alongside the two value keys.
        @SuppressWarnings("unchecked")
        Map<String, CallbackTarget> map = (Map<String, CallbackTarget>) super
                .assignChildTargets();

        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                FieldAccessor.getInstance().setFieldValue(
                        NodePropertyChangeOperation.class,
                        "newValue",
                        getValue(),
                        value);
            }
        };
        map.put("new-value", new CallbackTarget(callback, null));

        callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                FieldAccessor.getInstance().setFieldValue(
                        NodePropertyChangeOperation.class,
                        "oldValue",
                        getValue(),
                        value);
            }
        };
        map.put("old-value", new CallbackTarget(callback, null));
        return map;
    }

    @Override
    protected NodePropertyChangeOperation createValue(String namespace, Attributes attributes) {
        // The old and new values are passed as null here and set afterwards by the callbacks when
        // old-value and new-value elements arrive.
        return new NodePropertyChangeOperation(new ObjectId(""), property, null, null, diffId);
    }

    @Override
    public void onStartElement(
            String namespace,
            String localName,
            String prefix,
            Attributes attributes,
            DeserializationContext context) throws SAXException {
        // Read in the element's namespace, where the serializer writes it, like diff-id; a missing
        // attribute leaves property null. Must run before super.onStartElement, which calls
        // createValue.
        property = attributes.getValue(namespace, "property");
        super
                .onStartElement(namespace, localName, prefix, attributes, context);
    }
}
