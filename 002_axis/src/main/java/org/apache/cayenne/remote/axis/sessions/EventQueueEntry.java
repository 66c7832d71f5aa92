/*
 * Pairs an event object with a long id that ServerEventManager compares against each session's
 * last seen id.
 */
package org.apache.cayenne.remote.axis.sessions;

public class EventQueueEntry<E> {
    private long absId;

    private E object;

    public long getAbsId() {
        return absId;
    }

    public void setAbsId(long absId) {
        this.absId = absId;
    }

    public E getObject() {
        return object;
    }

    public void setObject(E object) {
        this.object = object;
    }

    public EventQueueEntry(long absId, E object) {
        this.absId = absId;
        this.object = object;
    }
}
