/*
 * Single query that reports whether the device currently has a network connection.
 */
package measurement;

public interface NetworkMonitor {
    boolean isConnected();
}
