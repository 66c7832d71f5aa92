/*
 * Keeps server events as an in-memory list of id-tagged entries. It hands each session the entries
 * newer than its last seen id and trims from the head the entries every session has seen.
 */
package org.apache.cayenne.remote.axis.sessions;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ServerEventManager<E> extends LinkedList<EventQueueEntry<E>> {

    public List<EventQueueEntry<E>> getNewEvents(ServerSession session) {
        List<EventQueueEntry<E>> newEvents = new LinkedList<EventQueueEntry<E>>();

        for (EventQueueEntry<E> entry : this) {
            // Strictly greater, so an entry whose id equals the session's last id counts as
            // already seen.
            if (entry.getAbsId() > session.getLastEventAbsId())
                newEvents.add(entry);
        }
        return newEvents;
    }

    public int removeUnneededEvents(Collection<ServerSession> sessions) {
        int count = 0;
        // With no sessions the minimum stays Long.MAX_VALUE and every entry is dropped. For
        // example, sessions at ids 5 and 8 with entries 3, 5, 7 drop 3 and 5. Trimming stops at
        // the first larger id, so it relies on entries being in ascending id order.
        long minEventAbsId = Long.MAX_VALUE;

        for (ServerSession session : sessions) {
            if (session.getLastEventAbsId() < minEventAbsId)
                minEventAbsId = session.getLastEventAbsId();
        }

        // drop events already seen by every session
        while (size() > 0 && get(0).getAbsId() <= minEventAbsId) {
            remove(0);
            count++;
        }
        return count;
    }
}
