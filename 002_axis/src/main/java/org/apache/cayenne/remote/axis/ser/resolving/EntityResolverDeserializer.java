/*
 * Rebuilds an EntityResolver from its "data-maps" child: createValue makes an empty resolver, and
 * the single callback flattens the received array and passes the resulting list to setDataMaps.
 */
package org.apache.cayenne.remote.axis.ser.resolving;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.map.EntityResolver;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeDeserializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Deserializes an EntityResolver from its serialized array of DataMaps.
 */
public class EntityResolverDeserializer extends ComplexTypeDeserializer<EntityResolver> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        Callback callback = new Callback() {

            @Override
            public void setValue(Object value, Object hint) throws SAXException {

                // entries may arrive wrapped in arrays; take the first element of a non-empty one
                Object[] array = (Object[]) value;
                ArrayList res = new ArrayList();

                for (int i = 0; i < array.length; i++) {
                    Object object = array[i];
                    // Example: [[m1, m2], m3, []] becomes [m1, m3, []]; a non-empty inner array
                    // contributes only its first item, an empty one is added as is, and any other
                    // object is added directly.
                    if (object.getClass().isArray() && ((Object[]) object).length > 0) {
                        res.add(((Object[]) object)[0]);
                    } else {
                        res.add(object);
                    }
                }

                getValue().setDataMaps(res);
            }
        };

        // Only the "data-maps" child is handled, and singletonMap returns a map that cannot be
        // changed afterwards.
        return Collections.singletonMap("data-maps", new CallbackTarget(callback, null));
    }

    @Override
    protected EntityResolver createValue(String namespace, Attributes attributes) {
        return new EntityResolver();
    }

}
