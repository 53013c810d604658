/*
 * Immutable box for the context, typed Object, so users cast it.
 */
package inject;

/**
 * Holds the context given to the dependency graph.
 */
public final class ContextModule {
    public final Object context;

    public ContextModule(Object context) {
        this.context = context;
    }
}
