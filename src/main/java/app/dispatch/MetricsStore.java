package app.dispatch;

/**
 * The event store seen from one of its users; EventStore implements it.
 */
public interface MetricsStore {
}
