/*
 * Holds the state and child mapping shared by the node diff deserializers. onStartElement parses
 * the diff-id attribute into diffId before the parent creates the value, so a subclass's
 * createValue can pass it to its constructor, and assignChildTargets maps node-id to a callback
 * that writes the nodeId field by reflection.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.graph.NodeDiff;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Deserializer for the {@link NodeDiff} class.
 * 
 * 
 */
public class NodeDiffDeserializer<T extends NodeDiff> extends GraphDiffDeserializer<T> {

    /**
     * Per-element state: set in onStartElement and read by createValue, and overwritten at each
     * start element.
     */
    protected int diffId;

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        // Returns a mutable HashMap so subclasses can add their own keys to it after calling
        // super.
        Map<String, CallbackTarget> map = new HashMap<String, CallbackTarget>();
        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                FieldAccessor.getInstance().setFieldValue(
                        NodeDiff.class,
                        "nodeId",
                        getValue(),
                        value);
            }
        };
        map.put("node-id", new CallbackTarget(callback, null));

        return map;
    }

    @Override
    public void onStartElement(
            String namespace,
            String localName,
            String prefix,
            Attributes attributes,
            DeserializationContext context) throws SAXException {
        // Must run before super.onStartElement, because createValue reads diffId. A missing
        // diff-id gives a null value and Integer.parseInt throws NumberFormatException; a
        // non-numeric value throws as well.
        diffId = Integer.parseInt(attributes.getValue(namespace, "diff-id"));
        super
                .onStartElement(namespace, localName, prefix, attributes, context);
    }
}
