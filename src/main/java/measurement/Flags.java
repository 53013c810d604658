/*
 * Static flag descriptors for session handling: three on/off flags and one long timeout, each read
 * per app id through MeasurementCore.Config.
 */
package measurement;

/**
 * The configuration flags the session code reads.
 */
public final class Flags {
    public static final BooleanFlag RESET_ON_SESSION_TIMEOUT = new BooleanFlag();
    public static final BooleanFlag SESSION_AIB_PARAM = new BooleanFlag();
    public static final BooleanFlag SESSION_REFERRER_PARAM = new BooleanFlag();
    public static final LongFlag SESSION_TIMEOUT = new LongFlag();

    /** A configuration flag that is on or off. */
    public static final class BooleanFlag {
    }
}
