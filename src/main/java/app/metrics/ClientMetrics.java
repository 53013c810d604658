package app.metrics;

/**
 * The dropped-event metrics read from the store.
 */
public class ClientMetrics {
}
