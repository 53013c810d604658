/*
 * Wraps one untyped component reference, fixed at construction, so readers must cast it.
 */
package component;

/**
 * Holds the component that a provider reads from.
 */
public final class ComponentHolder {
    public final Object component;

    public ComponentHolder(Object component) {
        this.component = component;
    }
}
