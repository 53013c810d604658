/*
 * Factory that produces a Loader from the loaders package's LoaderRegistry.
 */
package loaders;

public interface LoaderFactory {
    Loader build(LoaderRegistry registry);
}
