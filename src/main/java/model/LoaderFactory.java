/*
 * Factory that creates a model Loader, given a registry from which it can fetch other loaders.
 */
package model;

public interface LoaderFactory {
    Loader createLoader(LoaderRegistry factory);
}
