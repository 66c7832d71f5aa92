/*
 * Adds arc-id and target-node-id to the node diff child mapping, so both arc operation
 * deserializers get their arc and target node ids written by reflection into the value that
 * createValue builds.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.graph.NodeDiff;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.xml.sax.SAXException;

/**
 * An Axis deserializer superclass for arc operations.
 * 
 * 
 */
public class ArcOperationDeserializer<T extends NodeDiff> extends NodeDiffDeserializer<T> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {

        // Reuses the parent's map, which already holds node-id, and adds to it; the unchecked cast
        // holds because NodeDiffDeserializer builds a HashMap of CallbackTarget values.
        @SuppressWarnings("unchecked")
        Map<String, CallbackTarget> map = (Map<String, CallbackTarget>) super
                .assignChildTargets();

        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                // The field is looked up on the value's runtime class rather than a fixed type, so
                // one callback serves both arc operation classes.
                FieldAccessor.getInstance().setFieldValue(
                        getValue().getClass(),
                        "arcId",
                        getValue(),
                        value);
            }
        };
        map.put("arc-id", new CallbackTarget(callback, null));

        callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                FieldAccessor.getInstance().setFieldValue(
                        getValue().getClass(),
                        "targetNodeId",
                        getValue(),
                        value);
            }
        };
        map.put("target-node-id", new CallbackTarget(callback, null));

        return map;
    }

}
