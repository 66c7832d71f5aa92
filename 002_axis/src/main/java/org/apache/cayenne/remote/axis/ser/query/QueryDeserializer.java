/*
 * Deserializer for a plain Query. Both hooks return null, so it builds no value, registers no
 * child targets and, unlike the other deserializers here, reads no attributes.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.util.Map;

import org.apache.axis.encoding.Target;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeDeserializer;
import org.xml.sax.Attributes;

public class QueryDeserializer<T extends Query> extends ComplexTypeDeserializer<T> {

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {
        return null;
    }

    @Override
    protected T createValue(String namespace, Attributes attributes) {
        return null;
    }
}
