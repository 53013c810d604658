/*
 * Holds one constant, used as the reason argument of EventStore's recordDropped.
 */
package app.metrics;

/**
 * Why stored events were dropped.
 */
public enum DropReason {
    MESSAGE_TOO_OLD
}
