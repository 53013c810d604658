/*
 * Abstract session starter that keeps a host reference and provides worker-thread and
 * initialization checks.
 */
package measurement;

/**
 * Starts measurement sessions for its host, a MeasurementCore.
 */
public abstract class SessionTracker {
    public Object host;

    public abstract void checkOnWorkerThread();

    public abstract void checkInitialized();
}
