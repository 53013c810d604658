/*
 * Abstract base giving subclasses one mutable, untyped host reference.
 */
package base;

/**
 * A part of the measurement core; host is the core.
 */
public abstract class ComponentBase {
    public Object host;
}
