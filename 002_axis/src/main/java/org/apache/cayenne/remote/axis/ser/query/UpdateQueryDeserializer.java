/*
 * Rebuilds an UpdateQuery from XML: createValue makes the query from the root and name held by the
 * parent deserializer, and an extra "attributes" child target writes the decoded map into the
 * query's updAttributes field through FieldAccessor. The child name matches the element that
 * UpdateQuerySerializer writes.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.query.UpdateQuery;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdateQueryDeserializer extends QualifiedQueryDeserializer<UpdateQuery> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        // The parent's targets are kept so the qualifier is still decoded, and one target is added
        // for the attributes child; the cast relies on the parent returning a mutable map of
        // CallbackTarget.
        Map<String, CallbackTarget> map = (Map<String, CallbackTarget>) super.assignChildTargets();

        Callback callback = new Callback() {

            @Override
            public void setValue(Object value, Object hint) throws SAXException {
                FieldAccessor.getInstance().setFieldValue(UpdateQuery.class,
                        "updAttributes", getValue(), value);
            }
        };
        map.put("attributes", new CallbackTarget(callback, null));

        return map;
    }

    @Override
    protected UpdateQuery createValue(String namespace, Attributes attributes) {
        UpdateQuery query = new UpdateQuery();
        query.setRoot(root);
        query.setName(name);

        return query;
    }
}
