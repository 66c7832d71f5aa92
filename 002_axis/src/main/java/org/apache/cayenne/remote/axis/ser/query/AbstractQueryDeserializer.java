/*
 * Reads the root and name attributes of an AbstractQuery element into fields before the superclass
 * handles the start of the element.
 */
package org.apache.cayenne.remote.axis.ser.query;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.cayenne.query.AbstractQuery;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the root and the name attributes before a subclass creates the query from them.
 */
public class AbstractQueryDeserializer<T extends AbstractQuery> extends QueryDeserializer<T> {

    protected String root;

    protected String name;

    @Override
    public void onStartElement(String namespace, String localName, String prefix,
            Attributes attributes, DeserializationContext context) throws SAXException {
        root = attributes.getValue(namespace, "root");
        name = attributes.getValue(namespace, "name");
        // Runs after both fields are set, so code the superclass reaches while starting the
        // element can read them; a missing attribute leaves its field null.
        super.onStartElement(namespace, localName, prefix, attributes, context);
    }
}
