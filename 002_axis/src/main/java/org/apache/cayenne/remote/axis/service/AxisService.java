/*
 * Serves remote Cayenne clients over Axis by forwarding queries and object graph changes to one
 * server-side DataContext and returning the results. The constructor builds the stack at once. The
 * shared Configuration's DataDomain supplies the DataContext and the EntityResolver, which are
 * kept in fields and reused for every call. invokeMethod maps an incoming operation name onto
 * processQuery, processSync or getEntityResolver. The two processing methods turn any failure from
 * the context into a RemoteException.
 */
package org.apache.cayenne.remote.axis.service;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Map;

import org.apache.axis.MessageContext;
import org.apache.cayenne.CayenneRuntimeException;
import org.apache.cayenne.QueryResponse;
import org.apache.cayenne.access.DataContext;
import org.apache.cayenne.access.DataDomain;
import org.apache.cayenne.conf.Configuration;
import org.apache.cayenne.graph.GraphDiff;
import org.apache.cayenne.map.EntityResolver;
import org.apache.cayenne.query.Query;
import org.apache.cayenne.remote.axis.CayenneROP;
import org.apache.log4j.Logger;

/**
 * The Cayenne remote service side stack exposed through the Axis web services
 * interface
 * 
 */
public class AxisService implements CayenneROP {

    private final Logger logObj = Logger.getLogger(AxisService.class);

    protected DataDomain domain;

    protected DataContext context;

    protected EntityResolver resolver;

    /**
     * Initializes the service, delegating handling
     * to initCayenneStack(), which can be reimplemented in subclasses
     * 
     * @param properties
     * @throws CayenneRuntimeException
     */
    protected void initService(Map properties) throws CayenneRuntimeException {

        logObj.debug(this.getClass().getName() + " is starting");

        initCayenneStack(properties);

        logObj.debug(this.getClass().getName() + " started");
    }

    public AxisService() {
        // Called from the constructor with null properties, so an override of initCayenneStack
        // runs before the subclass's own field initializers and receives a null map.
        this.initService(null);
    }

    public QueryResponse processQuery(Query query) throws RemoteException {
        // Thrown before the try block, so an uninitialized service surfaces as an unchecked
        // CayenneRuntimeException, not as a RemoteException.
        if (context == null) {
            throw new CayenneRuntimeException("Service did not init correctly.");
        }
        QueryResponse resp = null;
        try {
            // No originating context is passed to the server context.
            resp = this.context.onQuery(null, query);
        }
        catch (Exception e) {
            // The message joins the exception's message with its cause's message; with no cause it
            // reads, for example, "timeout\n Cause: null". The original exception is kept as the
            // RemoteException's cause.
            throw new RemoteException(e.getMessage() + "\n Cause: "
                    + (e.getCause() != null ? e.getCause().getMessage() : null), e);
        }
        return resp;

    }

    public GraphDiff processSync(int syncType, GraphDiff changes) throws RemoteException {
        if (context == null) {
            throw new CayenneRuntimeException("Service did not init correctly.");
        }
        GraphDiff diff = null;
        try {
            // onSync takes the changes before the sync type, the reverse of this method's
            // parameter order.
            diff = this.context.onSync(null, changes, syncType);
        }
        catch (Exception e) {
            throw new RemoteException(e.getMessage() + "\n Cause: "
                    + (e.getCause() != null ? e.getCause().getMessage() : null), e);
        }
        return diff;

    }

    /**
     * Reads the configuration and initializes the local DataContext and
     * DataDomain objects.
     * 
     * @param properties
     *            Initialization properties
     */
    protected void initCayenneStack(Map properties) {

        // The properties map is not read here; the domain comes from the shared Configuration at
        // construction time.
        domain = Configuration.getSharedConfiguration().getDomain();
        context = domain.createDataContext();

        resolver = domain.getEntityResolver();
    }

    /**
     * Returns this Web Application's EntityResolver.
     */
    public EntityResolver getEntityResolver() throws RemoteException {
        return this.resolver;
    }

    /**
     * Dispatches a call to the service method matching the given method name.
     */
    public Object invokeMethod(MessageContext msgContext, Method method,
            Object obj, Object[] argValues) throws Exception {

        // Dispatch is by method name only, so an unknown name yields null rather than an error.
        // argValues must hold the arguments in declared order, with the sync type boxed as an
        // Integer.
        if (method.getName().equals("processQuery")) {
            return processQuery((Query) argValues[0]);
        }
        else if (method.getName().equals("processSync")) {
            return processSync((Integer) argValues[0], (GraphDiff) argValues[1]);
        }
        else if (method.getName().equals("getEntityResolver")) {
            return getEntityResolver();
        }
        else {
            return null;
        }
    }
}
