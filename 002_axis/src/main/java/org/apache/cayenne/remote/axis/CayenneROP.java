package org.apache.cayenne.remote.axis;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.cayenne.QueryResponse;
import org.apache.cayenne.graph.GraphDiff;
import org.apache.cayenne.map.EntityResolver;
import org.apache.cayenne.query.Query;

/**
 * The remote interface of the service: run queries, apply graph changes, fetch the mapping.
 */
public interface CayenneROP extends Remote {

    /**
     * Every method declares RemoteException, as RMI requires of an interface that extends Remote.
     */
    QueryResponse processQuery(Query query) throws RemoteException;

    /**
     * The changes go with an int sync type, and the service answers with a GraphDiff of its own.
     */
    GraphDiff processSync(int syncType, GraphDiff changes) throws RemoteException;

    EntityResolver getEntityResolver() throws RemoteException;
}
