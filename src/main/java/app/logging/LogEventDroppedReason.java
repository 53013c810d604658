/*
 * Holds one constant, INVALID_PAYLOD, which EventStore's recordDropped takes as the reason.
 */
package app.logging;

/**
 * Why events were dropped.
 */
public enum LogEventDroppedReason {
    INVALID_PAYLOD
}
