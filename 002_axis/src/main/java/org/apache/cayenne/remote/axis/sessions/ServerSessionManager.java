/*
 * Holds live server sessions by id and removes those idle longer than a timeout in milliseconds,
 * five minutes by default.
 */
package org.apache.cayenne.remote.axis.sessions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ServerSessionManager extends HashMap<String, ServerSession> {

    private long lastDeadRemove = 0;

    private long sessionTimeout = 300000; // 5 min

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public synchronized ServerSession createServerSession() {
        ServerSession session = new ServerSession();
        put(session.getId(), session);
        return session;
    }

    public int removeDeadSessions() {
        // The first call always prunes because lastDeadRemove starts at 0. After that, with the
        // default 300000 ms, a call 200000 ms after the last prune returns 0 without scanning.
        synchronized (this) {
            // remove dead sessions at most once per session timeout
            if (System.currentTimeMillis() - lastDeadRemove >= sessionTimeout) {
                lastDeadRemove = System.currentTimeMillis();
                Set<Map.Entry<String, ServerSession>> dead = new HashSet<Map.Entry<String, ServerSession>>();
                Set<Map.Entry<String, ServerSession>> entrySet = entrySet();
                // Dead entries are collected first and removed through the entry-set view
                // afterwards, so the map is not modified while it is iterated. A session counts as
                // dead only when it has been idle strictly longer than the timeout.
                for (Map.Entry<String, ServerSession> entry : entrySet) {
                    if (System.currentTimeMillis()
                            - entry.getValue().getLastAccessTime() > sessionTimeout) {
                        dead.add(entry);
                    }
                }
                if (dead.size() > 0) {
                    entrySet.removeAll(dead);
                }
                return dead.size();
            }
            else {
                return 0;
            }
        }
    }
}
