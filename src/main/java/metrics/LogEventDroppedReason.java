/*
 * Drop reasons whose number equals the ordinal, so reordering the constants changes the stored
 * values; REASON_UNKNOWN is 0 and SERVER_ERROR is 6.
 */
package metrics;

/**
 * Why events were dropped; number is the value stored in log_event_dropped.reason.
 */
public enum LogEventDroppedReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR;

    public final int number = ordinal();
}
