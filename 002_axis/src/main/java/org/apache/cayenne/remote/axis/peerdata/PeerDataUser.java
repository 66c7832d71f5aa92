package org.apache.cayenne.remote.axis.peerdata;

/**
 * A serializer or deserializer that needs the data of the peer it runs in.
 */
public interface PeerDataUser {

    ServicePeerData getPeerData();

    /**
     * ComplexTypeFactory calls this once, right after creating the instance.
     */
    void setPeerData(ServicePeerData peerData);
}
