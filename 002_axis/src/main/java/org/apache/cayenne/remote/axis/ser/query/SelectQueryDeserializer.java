/*
 * Rebuilds a SelectQuery. onStartElement reads the distinct attribute into a field before the
 * superclass handles the element, and createValue builds the query from that flag plus the
 * inherited root and name. The qualifier arrives later through the expression child target
 * inherited from QualifiedQueryDeserializer.
 */
package org.apache.cayenne.remote.axis.ser.query;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.cayenne.query.SelectQuery;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SelectQueryDeserializer extends
        QualifiedQueryDeserializer<SelectQuery> {

    private boolean distinct;

    @Override
    protected SelectQuery createValue(String namespace, Attributes attributes) {
        SelectQuery query = new SelectQuery();
        query.setRoot(root);
        query.setName(name);
        query.setDistinct(distinct);
        return query;
    }

    @Override
    public void onStartElement(String namespace, String localName,
            String prefix, Attributes attributes, DeserializationContext context)
            throws SAXException {
        distinct = attributes.getValue(namespace, "distinct").equals("true");
        super.onStartElement(namespace, localName, prefix, attributes, context);
    }
}
