/*
 * Deserializes a NodeIdChangeOperation: beyond the inherited node-id mapping it registers
 * new-node-id, whose callback writes the newNodeId field by reflection, and createValue passes the
 * parsed diffId.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.graph.NodeIdChangeOperation;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NodeIdChangeOperationDeserializer extends
        NodeDiffDeserializer<NodeIdChangeOperation> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {

        // Adds to the parent's map, keeping node-id; the unchecked cast holds because
        // NodeDiffDeserializer builds a map of CallbackTarget values.
        @SuppressWarnings("unchecked")
        Map<String, CallbackTarget> map = (Map<String, CallbackTarget>) super
                .assignChildTargets();

        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                FieldAccessor.getInstance().setFieldValue(
                        NodeIdChangeOperation.class,
                        "newNodeId",
                        getValue(),
                        value);
            }
        };
        map.put("new-node-id", new CallbackTarget(callback, null));

        return map;
    }

    @Override
    protected NodeIdChangeOperation createValue(String namespace, Attributes attributes) {
        // The node id and new node id are then set from the node-id and new-node-id child elements
        // through the callbacks.
        return new NodeIdChangeOperation(new ObjectId(""), new ObjectId(""), diffId);
    }
}
