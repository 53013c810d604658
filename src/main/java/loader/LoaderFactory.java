/*
 * Factory that creates a DataLoader, given a registry from which it can fetch other loaders.
 */
package loader;

public interface LoaderFactory {
    DataLoader build(LoaderRegistry registry);
}
