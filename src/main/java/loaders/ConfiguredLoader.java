/*
 * Immutable Loader that pairs a LoaderConfig with an int kind and has no methods of its own.
 */
package loaders;

/**
 * A loader built from a LoaderConfig.
 */
public final class ConfiguredLoader implements Loader {
    public final LoaderConfig config;
    public final int kind;

    public ConfiguredLoader(LoaderConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }
}
