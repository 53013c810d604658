package options;

/**
 * Options for a load.
 */
public final class LoadOptions {
}
