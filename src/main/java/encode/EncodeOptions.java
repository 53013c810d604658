package encode;

/**
 * Options for an encoder.
 */
public final class EncodeOptions {
}
