/*
 * Tests how the server event queue is read and pruned against sessions. A session's new events are
 * those with ids after the last one it saw. Pruning drops events up to the lowest id any given
 * session saw, or every event when no session is given.
 */
package org.apache.cayenne.remote.axis.sessions;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class ServerEventManagerTest {

    private ServerEventManager<String> events(long... ids) {
        ServerEventManager<String> manager = new ServerEventManager<String>();
        for (long id : ids) {
            manager.add(new EventQueueEntry<String>(id, "event " + id));
        }
        return manager;
    }

    private ServerSession sessionThatSaw(long id) {
        ServerSession session = new ServerSession();
        session.setLastEventAbsId(id);
        return session;
    }

    @Test
    public void newEventsAreThoseAfterTheLastOneTheSessionSaw() {
        List<EventQueueEntry<String>> fresh = events(1, 2, 3).getNewEvents(sessionThatSaw(2));

        assertEquals(1, fresh.size());
        assertEquals("event 3", fresh.get(0).getObject());
    }

    @Test
    public void removesWhatEverySessionSawAndEverythingWithoutSessions() {
        ServerEventManager<String> manager = events(1, 2, 3);

        // The sessions saw 2 and 1, so only event 1 is behind both, and event 2 stays for the
        // session that saw only 1.
        assertEquals(1, manager.removeUnneededEvents(List.of(sessionThatSaw(2), sessionThatSaw(1))));
        assertEquals(2, manager.get(0).getAbsId());
        assertEquals(2, manager.removeUnneededEvents(List.of()));
        assertEquals(0, manager.size());
    }
}
