/*
 * Immutable drop record for one log source; the constructor stores the given list reference
 * directly instead of copying it.
 */
package metrics;

import java.util.List;

/**
 * The drops of one log source.
 */
public final class LogEventDroppedGroup {
    public static int VERSION;
    public final String logSource;
    public final List logEventDropped;

    public LogEventDroppedGroup(String logSource, List logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
