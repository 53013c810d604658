/*
 * All three fields are final, so the row id and context stay paired with the event. The context
 * type is the one from the transport package, not from app.transport.
 */
package app.dispatch;

import transport.EventInternal;
import transport.TransportContext;

/**
 * An event read back from the events table, with its row id and the context it was stored under.
 */
public final class PersistedEvent {
    public final long id;
    public final TransportContext context;
    public final EventInternal event;

    public PersistedEvent(long id, TransportContext context, EventInternal event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
