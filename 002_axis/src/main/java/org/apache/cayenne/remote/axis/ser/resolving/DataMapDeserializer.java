/*
 * Reads a DataMap sent by a peer: createValue takes the map's name attribute, looks up the local
 * DataMap of that name in the peer data and copies its ObjEntities into a fresh map. The
 * "query-map" callback then adds each received query to that map, so entity definitions come from
 * the local side and only queries come from the wire. setPeerData must be called before decoding,
 * because createValue reads the peer data without a null check.
 */
package org.apache.cayenne.remote.axis.ser.resolving;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.encoding.Callback;
import org.apache.axis.encoding.CallbackTarget;
import org.apache.axis.encoding.Target;
import org.apache.cayenne.map.DataMap;
import org.apache.cayenne.map.ObjEntity;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.remote.axis.peerdata.PeerDataUser;
import org.apache.cayenne.remote.axis.peerdata.ServicePeerData;
import org.apache.cayenne.remote.axis.ser.common.ComplexTypeDeserializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DataMapDeserializer extends ComplexTypeDeserializer<DataMap> implements PeerDataUser {

    /**
     * Set by the caller through setPeerData; supplies the local DataMaps that incoming map names
     * are resolved against.
     */
    private ServicePeerData peerData;

    @Override
    protected Map<String, ? extends Target> assignChildTargets() {

        Map<String, CallbackTarget> map = new HashMap<String, CallbackTarget>();

        Callback callback = new Callback() {

            @Override
            public void setValue(Object value, Object hint) throws SAXException {
                Map<String, Query> map = (Map<String, Query>) value;
                DataMap dataMap = getValue();
                // createValue gives null for a map name unknown to this peer: no map to add to.
                if (dataMap == null) {
                    return;
                }

                // Only the values are used; the keys, which DataMapSerializer sets to each query's
                // name, are ignored.
                for (Map.Entry<String, Query> entry : map.entrySet()) {
                    dataMap.addQuery(entry.getValue());
                }
            }
        };
        map.put("query-map", new CallbackTarget(callback, null));

        return map;
    }

    @Override
    public ServicePeerData getPeerData() {
        return peerData;
    }

    @Override
    public void setPeerData(ServicePeerData peerData) {
        this.peerData = peerData;
    }

    @Override
    protected DataMap createValue(String namespace, Attributes attributes) {
        DataMap map = new DataMap(attributes.getValue(namespace, "name"));
        DataMap localMap = getPeerData().getDataMap(map.getName());

        if (localMap != null) {
            for (ObjEntity entity : localMap.getObjEntities()) {
                map.addObjEntity(entity);
            }
        } else {
            return null;
        }

        return map;
    }

}
