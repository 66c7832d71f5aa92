/*
 * Generic deserializer for qualified queries. It adds a target for the expression child to
 * whatever the superclass handles; the parsed value is cast to Expression and set as the qualifier
 * of the query under construction. Subclasses such as SelectQueryDeserializer build that query in
 * createValue.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.exp.Expression;
import org.apache.cayenne.query.QualifiedQuery;
import org.xml.sax.SAXException;

public class QualifiedQueryDeserializer<T extends QualifiedQuery> extends
        AbstractQueryDeserializer<T> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        Map<String, CallbackTarget> map = new HashMap<String, CallbackTarget>();

        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                getValue().setQualifier((Expression) value);
            }
        };

        map.put("expression", new CallbackTarget(callback, null));

        return map;
    }
}
