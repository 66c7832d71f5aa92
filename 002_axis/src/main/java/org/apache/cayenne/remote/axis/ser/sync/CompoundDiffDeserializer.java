/*
 * Rebuilds a CompoundDiff from its list element: createValue makes the CompoundDiff, and the list
 * callback adds each deserialized GraphDiff to it in array order.
 */
package org.apache.cayenne.remote.axis.ser.sync;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.graph.CompoundDiff;
import org.apache.cayenne.graph.GraphDiff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An Axis deserializer for {@link CompoundDiff}.
 * 
 * 
 */
public class CompoundDiffDeserializer extends GraphDiffDeserializer<CompoundDiff> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        // Starts a new map rather than calling super, since GraphDiffDeserializer returns null;
        // list is the only key, matching the element name CompoundDiffSerializer writes.
        Map<String, CallbackTarget> map = new HashMap<String, CallbackTarget>();

        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                // elements of the GraphDiff[] array may arrive wrapped in nested
                // arrays; unwrap them to the first element
                Object[] array = (Object[]) value;
                for (int i = 0; i < array.length; i++) {
                    Object obj = array[i];
                    // Example: the array {d1, [d2, d3]} adds d1 then d2 and drops d3; an empty
                    // nested array is passed on unchanged, so the GraphDiff cast throws.
                    if (obj.getClass().isArray()
                            && ((Object[]) obj).length > 0) {
                        obj = ((Object[]) obj)[0];
                    }

                    getValue().add((GraphDiff) obj);
                }
            }
        };
        map.put("list", new CallbackTarget(callback, null));

        return map;
    }

    @Override
    protected CompoundDiff createValue(String namespace, Attributes attributes) {
        return new CompoundDiff(null);
    }
}
