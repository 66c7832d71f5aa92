/*
 * Deserializes indirect queries by storing the element's name attribute in a protected field that
 * subclasses read when they build the query value.
 */
package org.apache.cayenne.remote.axis.ser.query;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.cayenne.query.IndirectQuery;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the name attribute before a subclass creates the query.
 */
public class IndirectQueryDeserializer<T extends IndirectQuery> extends QueryDeserializer<T> {

    protected String name;

    @Override
    public void onStartElement(String namespace, String localName, String prefix,
            Attributes attributes, DeserializationContext context) throws SAXException {
        // A missing attribute gives a null name, as SAX Attributes.getValue does for absent
        // entries.
        name = attributes.getValue(namespace, "name");
        // The name is stored before delegating, so a subclass createValue reached from here can
        // already see it.
        super.onStartElement(namespace, localName, prefix, attributes, context);
    }
}
