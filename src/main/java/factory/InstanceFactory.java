/*
 * A single no-argument factory method; callers cast the untyped result.
 */
package factory;

/**
 * Creates one instance of the dependency graph.
 */
public interface InstanceFactory {
    Object create();
}
