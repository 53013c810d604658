/*
 * memoize wraps a node once. The first createInstallListenerRegistry call asks the node for its
 * instance and keeps it, and every later call returns that same instance.
 */
package inject;

/**
 * Wraps a node of the graph so its instance is made at most once. The node must be an
 * InstanceSupplier when the instance is asked for.
 */
public final class Memoizer implements InstanceSupplier {
    private final Object node;
    private Object instance;
    /**
     * A separate flag means a null instance is cached too, instead of asking the node again.
     */
    private boolean made;

    private Memoizer(Object node) {
        this.node = node;
    }

    public static InstanceSupplier memoize(Object node) {
        // Prevents double wrapping: memoize of a Memoizer returns it unchanged.
        if (node instanceof Memoizer) {
            return (Memoizer) node;
        }
        return new Memoizer(node);
    }

    @Override
    public synchronized Object createInstallListenerRegistry() {
        if (!this.made) {
            // If node is not an InstanceSupplier, the cast throws ClassCastException here on first
            // use, not earlier in memoize.
            this.instance = ((InstanceSupplier) this.node).createInstallListenerRegistry();
            this.made = true;
        }
        return this.instance;
    }
}
