/*
 * A single no-argument get whose untyped value callers cast.
 */
package inject;

/**
 * Supplies one value of the dependency graph.
 */
public interface ValueProvider {
    Object get();
}
