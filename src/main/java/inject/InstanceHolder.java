/*
 * Immutable box for an outside value, set once at construction.
 */
package inject;

/**
 * Holds a value given to the dependency graph from outside.
 */
public final class InstanceHolder {
    public final Object value;

    public InstanceHolder(Object value) {
        this.value = value;
    }
}
