/*
 * Serializes a query as a bare element. The attributes passed in are returned unchanged, possibly
 * null, and no child elements are written.
 */
package org.apache.cayenne.remote.axis.ser.query;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeSerializer;
import org.xml.sax.Attributes;

public class QuerySerializer extends ComplexTypeSerializer {

    @Override
    protected Attributes fillAttributes(QName name, Attributes attributes,
            Object value, SerializationContext context) throws IOException {
        // No attributes are added, so the element carries only what the caller supplied.
        return attributes;
    }

    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {
        // nothing

    }

}
