package org.apache.cayenne.remote.axis.ser.query;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.query.QueryChain;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeDeserializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Rebuilds a QueryChain from a "chain" child and a "name" attribute.
 */
public class QueryChainDeserializer extends ComplexTypeDeserializer<QueryChain> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        Map<String, CallbackTarget> map = new HashMap<String, CallbackTarget>();

        Callback callback = new Callback() {

            public void setValue(Object value, Object hint) throws SAXException {
                // Axis delivers the queries as an Object[]; they are added in array order.
                Object[] arr = (Object[]) value;
                for (int i = 0; i < arr.length; i++) {
                    getValue().addQuery((Query) arr[i]);
                }
            }
        };

        map.put("chain", new CallbackTarget(callback, null));

        return map;
    }

    @Override
    protected QueryChain createValue(String namespace, Attributes attributes) {
        // An empty chain with its name; the queries arrive later through the child callback.
        QueryChain chain = new QueryChain();
        chain.setName(attributes.getValue(namespace, "name"));
        return chain;
    }
}
