/*
 * Output for measurement data: user properties and events, each carrying an origin, a name and a
 * timestamp in milliseconds.
 */
package measurement;

import android.os.Bundle;

/**
 * Logs measurement events and user properties.
 */
public interface EventSender {
    void setUserProperty(long timestampMillis, Object value, String origin, String name);

    void logEvent(String origin, String name, Bundle params, long timestampMillis);
}
