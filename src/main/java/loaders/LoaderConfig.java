/*
 * Immutable holder of one int value, taken by ConfiguredLoader as its config.
 */
package loaders;

public final class LoaderConfig {
    public final int value;

    public LoaderConfig(int value) {
        this.value = value;
    }
}
