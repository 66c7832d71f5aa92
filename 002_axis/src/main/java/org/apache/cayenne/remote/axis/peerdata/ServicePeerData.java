package org.apache.cayenne.remote.axis.peerdata;

import org.apache.cayenne.access.DataContext;
import org.apache.cayenne.map.DataMap;

/**
 * What one side of the service has locally: the runtime of a server, the mapping of a client.
 */
public class ServicePeerData {

    private final DataContext context;

    public ServicePeerData(DataContext context) {
        this.context = context;
    }

    public DataContext getContext() {
        return context;
    }

    /**
     * Returns the local DataMap of the given name, or null when there is none.
     */
    public DataMap getDataMap(String name) {
        // Searches the context's maps in order and answers the first whose name matches exactly. A
        // null name matches none.
        for (DataMap map : context.getEntityResolver().getDataMaps()) {
            if (map.getName().equals(name)) {
                return map;
            }
        }
        return null;
    }
}
