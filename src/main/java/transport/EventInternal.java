/*
 * A final-field record of one event: transport name, an optional Integer code, the payload, event
 * and uptime times in milliseconds, and string metadata. toBuilder turns it back into a mutable
 * EventBuilder so more metadata can be added.
 */
package transport;

import java.util.HashMap;
import java.util.Map;

/**
 * One event as the transport stores it.
 */
public final class EventInternal {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> metadata;

    public EventInternal(String transportName, Integer code, EncodedPayload payload, long eventMillis, long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }

    /** A builder holding this event's values, so more metadata can be added. */
    public app.events.EventBuilder toBuilder() {
        app.events.EventBuilder builder = new app.events.EventBuilder();
        builder.transportName = this.transportName;
        builder.code = this.code;
        builder.payload = this.payload;
        builder.eventMillis = this.eventMillis;
        builder.uptimeMillis = this.uptimeMillis;
        // The metadata is copied into a new HashMap, so additions made through the builder leave
        // this event's map untouched; a null metadata map makes this constructor throw
        // NullPointerException. The payload is shared, not copied.
        builder.metadata = new HashMap<>(this.metadata);
        return builder;
    }
}
