/*
 * Its one method returns an untyped instance, which Memoizer can cache.
 */
package inject;

/**
 * Supplies one instance of the app-update graph.
 */
public interface InstanceSupplier {
    Object createInstallListenerRegistry();
}
