/*
 * Same shape as InstanceProvider: a no-argument get that returns an untyped instance.
 */
package inject;

/**
 * Supplies one instance of the dependency graph.
 */
public interface InstanceSource {
    Object get();
}
