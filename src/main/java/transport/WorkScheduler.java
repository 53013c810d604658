/*
 * Single-method interface; an implementation receives the context, an attempt number and a force
 * flag.
 */
package transport;

/**
 * Schedules the upload of a context's events.
 */
public interface WorkScheduler {
    void schedule(TransportContext context, int attempt, boolean force);
}
