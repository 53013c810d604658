/*
 * Adds addMetadata, which puts one entry into the inherited metadata map and returns this so that
 * calls can chain.
 */
package app.events;

/**
 * The event builder with which metadata is added to an event that was already built.
 */
public final class EventBuilder extends events.EventBuilder {
    public EventBuilder addMetadata(String name, String value) {
        this.metadata.put(name, value);
        return this;
    }
}
