package org.apache.cayenne.remote.axis.sessions;

import java.util.UUID;

import org.apache.axis.session.SimpleSession;

public class ServerSession extends SimpleSession {
    private String id;

    private long lastEventAbsId;

    private ServerSessionManager manager;

    /**
     * @return Returns the manager.
     */
    public ServerSessionManager getManager() {
        return manager;
    }

    /**
     * @param manager
     *            The manager to set.
     */
    public void setManager(ServerSessionManager manager) {
        this.manager = manager;
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    public ServerSession() {
        // The manager is still null here, so the id is not registered; createServerSession puts
        // the session itself.
        randomizeId();
    }

    /**
     * Re-registers the session under its new id and removes the old key when a manager is set.
     */
    public void randomizeId() {
        String oldId = id;
        id = UUID.randomUUID().toString();
        if (manager != null) {
            manager.remove(oldId);
            manager.put(id, this);
        }
    }

    public ServerSession(ServerSessionManager manager) {
        setManager(manager);
    }

    /**
     * @return Returns the lastEventAbsId.
     */
    public long getLastEventAbsId() {
        return lastEventAbsId;
    }

    /**
     * @param lastEventAbsId
     *            The lastEventAbsId to set.
     */
    public void setLastEventAbsId(long lastEventAbsId) {
        this.lastEventAbsId = lastEventAbsId;
    }
}
