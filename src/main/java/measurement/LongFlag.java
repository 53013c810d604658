package measurement;

/**
 * A configuration flag with a long value.
 */
public final class LongFlag {
}
