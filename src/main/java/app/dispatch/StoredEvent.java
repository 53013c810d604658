/*
 * Immutable triple of row id, transport name and event. transportName is typed Object, so readers
 * cast it to the type that was stored.
 */
package app.dispatch;

import transport.EventInternal;

/**
 * An event as loaded from the store, with its row id and transport context.
 */
public final class StoredEvent {
    public final long id;
    public final Object transportName;
    public final EventInternal event;

    public StoredEvent(long id, Object transportName, EventInternal event) {
        this.id = id;
        this.transportName = transportName;
        this.event = event;
    }
}
