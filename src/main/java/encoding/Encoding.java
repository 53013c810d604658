/*
 * Immutable wrapper around an encoding name, read through the name field.
 */
package encoding;

/**
 * Names how an event payload is encoded, e.g. "proto".
 */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
