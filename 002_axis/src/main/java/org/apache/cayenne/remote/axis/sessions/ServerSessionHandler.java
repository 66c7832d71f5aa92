/*
 * Tracks client sessions across SOAP calls by carrying a session id in a request and response
 * header. Each invocation first lets the manager prune expired sessions. On the request leg it
 * finds or creates the ServerSession, marks it used and stores it in the message context. On the
 * response leg it reads that stored session back and writes its id into the reply header, so the
 * response leg depends on the request leg having run on the same context.
 */
package org.apache.cayenne.remote.axis.sessions;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.components.logger.LogFactory;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.handlers.SimpleSessionHandler;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.utils.Messages;
import org.apache.commons.logging.Log;

/**
 * Server-side session handler.
 * 
 */
public class ServerSessionHandler extends BasicHandler {

    /**
     * Each handler instance owns its own manager, so sessions are only visible through the handler
     * that created them.
     */
    private ServerSessionManager manager = new ServerSessionManager();

    protected static Log log =
        LogFactory.getLog(SimpleSessionHandler.class.getName());

    public static final String SESSION_ID = "CayenneSession";
    
    public static final String SESSION_LOCALPART = "sessionID";
    public static final String SESSION_NS = "http://cayenne.apache.org";
    public static final QName sessionHeaderName = new QName(SESSION_NS, SESSION_LOCALPART);
    
    public void invoke(MessageContext msgContext) throws AxisFault {
        // Prunes expired sessions, at most once per timeout, then handles this message's session.
        manager.removeDeadSessions();
        doServer(msgContext);
    }
 
    public void doServer(MessageContext context) throws AxisFault {
        // on the way out..
        if (context.getPastPivot()) {
            // Set by the request leg below; its absence means the request leg never stored a
            // session for this message.
            ServerSession session = (ServerSession) context.getProperty(SESSION_ID);
            if (session == null) {
                throw new AxisFault("Can not set up session header for response. "
                        + SESSION_ID
                        + " property not found in message context.");
            }
            
            Message msg = context.getResponseMessage();
            if (msg == null) {
                // Without a response message there is nothing to annotate; the session stays
                // registered either way.
                return;
            }
            SOAPEnvelope env = msg.getSOAPEnvelope();
            SOAPHeaderElement header =
                new SOAPHeaderElement(SESSION_NS, SESSION_LOCALPART, session.getId());
            env.addHeader(header);
 
            System.out.println("Serverside - response");
        }
        else {
            // on the way in.
            Message msg = context.getRequestMessage();
            if (msg == null) {
                throw new AxisFault(Messages.getMessage("noRequest00"));
            }
            SOAPEnvelope env = msg.getSOAPEnvelope();
            SOAPHeaderElement header = env.getHeaderByName(SESSION_NS, SESSION_LOCALPART);
            ServerSession session = null;
 
            if (header != null) {
                try {
                    String id = (String) header.getValueAsType(Constants.XSD_STRING);
                    // Reads synchronize on the manager, the same lock its synchronized create and
                    // prune methods take, since a HashMap itself does no locking.
                    synchronized (manager) {
                        session = manager.get(id);
                    }
                }
                catch (Exception e) {
                    throw AxisFault.makeFault(e);
                }
            }
            else {
                // A request without the header always gets a fresh session with a new random id.
                session = manager.createServerSession();
            }
            // unknown or expired session id
            if (session == null) {
                // A header naming an id the manager no longer holds, such as one pruned after the
                // timeout, also gets a new session; the client sees the new id in the response
                // header.
                session = manager.createServerSession();
            }
            // touch refreshes the last access time that removeDeadSessions compares against the
            // timeout.
            session.touch();
            context.setSession(session);
            // Stored both as the Axis session and under SESSION_ID, the key the response leg
            // reads.
            context.setProperty(SESSION_ID, session);
 
            System.out.println("Serverside - request");
        }
    } 
    
    public long getSessionTimeout() {
        return manager.getSessionTimeout();
    }

    public void setSessionTimeout(long sessionTimeout) {
        manager.setSessionTimeout(sessionTimeout);
    }
}
