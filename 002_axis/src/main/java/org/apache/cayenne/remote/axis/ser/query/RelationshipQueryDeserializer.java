/*
 * Rebuilds a RelationshipQuery from the element that RelationshipQuerySerializer writes.
 * onStartElement stores the relationship-name and refreshing attributes in fields before passing
 * the element to the superclass. createValue builds the query from those fields, and FieldAccessor
 * writes the object-id child into the query's objectId field.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.util.Collections;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.ObjectId;
import org.apache.cayenne.query.RelationshipQuery;
import org.apache.cayenne.remote.axis.ser.common.FieldAccessor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RelationshipQueryDeserializer extends
        IndirectQueryDeserializer<RelationshipQuery> {

    protected String relationshipName;
    protected boolean refreshing;

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                FieldAccessor.getInstance().setFieldValue(
                        RelationshipQuery.class, "objectId", getValue(), value);
            }
        };

        // singletonMap gives an immutable map holding just this one child target.
        return Collections.singletonMap("object-id", new CallbackTarget(
                callback, null));
    }

    @Override
    protected RelationshipQuery createValue(String namespace,
            Attributes attributes) {
        return new RelationshipQuery(new ObjectId(""), relationshipName,
                refreshing);
    }

    @Override
    public void onStartElement(String namespace, String localName,
            String prefix, Attributes attributes, DeserializationContext context)
            throws SAXException {
        // getValue returns null when the attribute is absent, and that null is passed to the
        // constructor as is.
        relationshipName = attributes.getValue(namespace, "relationship-name");

        refreshing = false;

        // The flag is reset for each element. The attribute must be present, and only the exact
        // string "true" sets the flag.
        if (attributes.getValue(namespace, "refreshing").equals("true"))
            refreshing = true;

        super.onStartElement(namespace, localName, prefix, attributes, context);
    }
}
