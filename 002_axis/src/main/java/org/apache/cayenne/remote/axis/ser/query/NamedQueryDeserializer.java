/*
 * Rebuilds a NamedQuery. The query is constructed from the name that IndirectQueryDeserializer
 * captured, and the deserialized "metadata" child is then passed into it through a callback.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.util.Collections;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.query.NamedQuery;
import org.apache.cayenne.query.QueryMetadata;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a NamedQuery by its name attribute, taking its metadata from the "metadata" child.
 */
public class NamedQueryDeserializer extends IndirectQueryDeserializer<NamedQuery> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                // The callback goes through getValue(), so the NamedQuery must already exist when
                // the metadata child finishes; its value must be a QueryMetadata or the cast
                // fails.
                getValue().initMetadata((QueryMetadata) value);
            }
        };
        // Only a child element named metadata is routed to this target, and the target's hint is
        // null.
        return Collections.singletonMap("metadata", new CallbackTarget(callback, null));
    }

    @Override
    protected NamedQuery createValue(String namespace, Attributes attributes) {
        // An element without a name attribute passes a null name straight into the constructor.
        return new NamedQuery(name);
    }
}
