/*
 * A single no-argument get whose untyped result the caller casts.
 */
package inject;

/**
 * Supplies one instance of the dependency graph.
 */
public interface InstanceProvider {
    Object get();
}
