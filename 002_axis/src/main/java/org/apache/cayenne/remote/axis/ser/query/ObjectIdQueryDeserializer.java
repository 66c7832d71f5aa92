/*
 * Rebuilds an ObjectIdQuery from the element that ObjectIdQuerySerializer writes. onStartElement
 * first copies the cache-policy and fetching-data-rows attributes into fields, then hands the
 * element to the superclass. createValue reads those fields and the inherited name to construct
 * the query. When the object-id child is parsed, FieldAccessor writes it straight into the query's
 * objectId field.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.query.ObjectIdQuery;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ObjectIdQueryDeserializer extends
        IndirectQueryDeserializer<ObjectIdQuery> {

    private int cachePolicy;
    private boolean fetchingDataRows;

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        Map<String, CallbackTarget> map = new HashMap<String, CallbackTarget>();

        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                FieldAccessor.getInstance().setFieldValue(ObjectIdQuery.class,
                        "objectId", getValue(), value);
            }
        };

        // The key must match the child element name that ObjectIdQuerySerializer writes, or the
        // object-id value is never delivered to the callback.
        map.put("object-id", new CallbackTarget(callback, null));

        return map;
    }

    @Override
    protected ObjectIdQuery createValue(String namespace, Attributes attributes) {
        ObjectIdQuery query = new ObjectIdQuery(new ObjectId(""),
                fetchingDataRows, cachePolicy);
        query.setName(name);
        return query;
    }

    @Override
    public void onStartElement(String namespace, String localName,
            String prefix, Attributes attributes, DeserializationContext context)
            throws SAXException {
        // Integer.valueOf needs a decimal string, so a missing or non-numeric attribute throws
        // NumberFormatException.
        cachePolicy = Integer.valueOf(attributes.getValue(namespace,
                "cache-policy"));

        fetchingDataRows = false;

        // The flag is reset first so a reused deserializer does not keep an earlier element's
        // value. The attribute must be present, and only the exact lowercase "true" sets the flag.
        if (attributes.getValue(namespace, "fetching-data-rows").equals("true"))
            fetchingDataRows = true;

        super.onStartElement(namespace, localName, prefix, attributes, context);
    }
}
