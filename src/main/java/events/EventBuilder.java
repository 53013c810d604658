/*
 * The mutable fields are filled one by one, then build passes them in constructor order to a new
 * EventInternal. code is an Integer, so it may be null.
 */
package events;

import transport.EncodedPayload;
import transport.EventInternal;

import java.util.Map;

/**
 * Builds an EventInternal.
 */
public class EventBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public long eventMillis;
    public long uptimeMillis;
    public Map<String, String> metadata;

    /**
     * Fields left unset are passed on as null or 0.
     */
    public EventInternal build() {
        return new EventInternal(this.transportName, this.code, this.payload, this.eventMillis, this.uptimeMillis, this.metadata);
    }
}
