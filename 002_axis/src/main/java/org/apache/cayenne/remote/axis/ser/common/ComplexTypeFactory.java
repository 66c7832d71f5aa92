package org.apache.cayenne.remote.axis.ser.common;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.ser.BaseSerializerFactory;
import org.apache.cayenne.conf.Configuration;
import org.apache.cayenne.remote.axis.peerdata.PeerDataUser;
import org.apache.cayenne.remote.axis.peerdata.ServicePeerData;

/**
 * Creates the serializer and the deserializer of a mapped type: the classes named after its
 * simple name, followed by "Serializer" or "Deserializer", in the query, sync or resolving
 * package. Each one that is a PeerDataUser gets the peer data of this side: the runtime of the
 * shared configuration, which on a server is the service's own and on a client holds its local
 * copy of the mapping. Being a BaseSerializerFactory, it tells Axis the mapped XML type, which
 * Axis then writes as the value's xsi:type.
 */
public class ComplexTypeFactory extends BaseSerializerFactory implements DeserializerFactory {

    /**
     * Searched in this order. The first package holding the class wins, so a class of the same
     * name in a later package is never used.
     */
    private static final String[] PACKAGES = {
            "query", "sync", "resolving"
    };

    private static ServicePeerData peerData;

    public ComplexTypeFactory(Class javaType, QName xmlType) {
        // The serializer class is looked up here, so a missing one fails construction with
        // JAXRPCException. The deserializer class is looked up only when asked for.
        super(find(javaType, "Serializer"), xmlType, javaType);
    }

    private static Class find(Class javaType, String kind) {
        for (String subpackage : PACKAGES) {
            try {
                // For SelectQuery and "Serializer", this tries ser.query.SelectQuerySerializer,
                // then ser.sync, then ser.resolving, under this package's parent.
                return Class.forName(ComplexTypeFactory.class.getPackage().getName().replace(
                        ".common",
                        "." + subpackage) + "." + javaType.getSimpleName() + kind);
            }
            catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new JAXRPCException("No " + kind + " for " + javaType.getName());
    }

    /**
     * Synchronized so that concurrent first calls create one context. Every PeerDataUser from
     * every factory then shares that one instance.
     */
    private static synchronized ServicePeerData getPeerData() {
        if (peerData == null) {
            peerData = new ServicePeerData(Configuration
                    .getSharedConfiguration()
                    .getDomain()
                    .createDataContext());
        }
        return peerData;
    }

    @Override
    public Serializer getSerializerAs(String mechanismType) {
        return (Serializer) create(serClass);
    }

    public Deserializer getDeserializerAs(String mechanismType) {
        return (Deserializer) create(find(javaType, "Deserializer"));
    }

    private Object create(Class type) {
        Object instance;
        try {
            // Each call makes a new instance, so each serializer class needs a no-argument
            // constructor.
            instance = type.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e) {
            throw new JAXRPCException(e);
        }
        if (instance instanceof PeerDataUser) {
            ((PeerDataUser) instance).setPeerData(getPeerData());
        }
        return instance;
    }
}
