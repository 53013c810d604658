/*
 * An immutable name/value pair: both fields are final and are set only by the constructor.
 */
package app.dispatch;

/**
 * One name/value row of an event's metadata.
 */
public final class EventMetadata {
    public final String name;
    public final String value;

    public EventMetadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
