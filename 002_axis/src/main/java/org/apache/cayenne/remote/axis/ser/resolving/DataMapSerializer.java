/*
 * Writes a DataMap as a "name" attribute plus a "query-map" child, a HashMap from query name to a
 * NamedQuery built for each of the map's queries. Entities are not written; DataMapDeserializer
 * takes them from its own map of the same name. Peer data must be set before serializeChildren,
 * which uses its context's EntityResolver to compute each query's metadata.
 */
package org.apache.cayenne.remote.axis.ser.resolving;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.cayenne.map.DataMap;
import org.apache.cayenne.query.NamedQuery;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.remote.axis.peerdata.PeerDataUser;
import org.apache.cayenne.remote.axis.peerdata.ServicePeerData;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeSerializer;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class DataMapSerializer extends ComplexTypeSerializer implements PeerDataUser {

    private ServicePeerData peerData;

    @Override
    public ServicePeerData getPeerData() {
        return peerData;
    }

    @Override
    public void setPeerData(ServicePeerData peerData) {
        this.peerData = peerData;
    }

    @Override
    protected Attributes fillAttributes(QName typeQName, Attributes attributes,
            Object value, SerializationContext context) throws IOException {
        DataMap dataMap = (DataMap) value;

        AttributesImpl attrs = new AttributesImpl();

        // A null attributes argument is allowed; otherwise the existing attributes are kept ahead
        // of the added name.
        if (attributes != null) {
            attrs.setAttributes(attributes);
        }

        attrs.addAttribute(typeQName.getNamespaceURI(), "name", "", "xsd:string",
                dataMap.getName());

        return attrs;
    }

    @Override
    protected void serializeChildren(QName name, Object value,
            SerializationContext context) throws IOException {
        DataMap dataMap = (DataMap) value;

        QName typeQName = context.getQNameForClass(HashMap.class);
        QName qName = new QName(name.getNamespaceURI(), "query-map");

        HashMap<String, NamedQuery> map = new HashMap<String, NamedQuery>();

        for (Query query : dataMap.getQueries()) {
            // Each query is sent as a NamedQuery of the same name whose metadata is initialized
            // from the original query's metadata resolved against the peer context, so the
            // receiver gets name and metadata rather than the full query.
            NamedQuery proxy = new NamedQuery(query.getName());
            proxy.setName(query.getName());
            proxy.initMetadata(query.getMetaData(getPeerData()
                    .getContext()
                    .getEntityResolver()));

            // Entries are keyed by name, so two queries sharing a name leave only the later one.
            map.put(proxy.getName(), proxy);
        }

        context.serialize(qName, null, map, typeQName, HashMap.class);
    }

    @Override
    public Element writeSchema(Class javaType, Types types) throws Exception {
        Element type = types.createElement("complexType");

        Element seq = (Element) type.appendChild(types.createElement("sequence"));

        type.appendChild(types.createAttributeElement("name", String.class,
                XMLType.XSD_STRING, false, type.getOwnerDocument()));

        seq.appendChild(types.createElement("query-map", types.writeType(HashMap.class), true, false, type.getOwnerDocument()));

        return type;
    }

}
