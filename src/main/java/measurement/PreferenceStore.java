/*
 * Abstract stored measurement state, held as typed preference handles: a pending uri with its
 * timestamp, a new-session flag, the last session time and the referrer. Each handle reads and
 * writes one stored value through get and set.
 */
package measurement;

/**
 * The stored measurement state.
 */
public abstract class PreferenceStore {
    public StringPref pendingUri;
    public TimestampPref pendingUriTimestamp;
    public BooleanPref startNewSession;
    public TimestampPref lastSessionTimestamp;
    public StringPref referrer;

    /** Whether the session has been idle longer than the session timeout at the given time. */
    public abstract boolean hasSessionTimedOut(long timestampMillis);

    public interface StringPref {
        String get();

        void set(String value);
    }

    public interface BooleanPref {
        boolean get();

        void set(boolean value);
    }
}
