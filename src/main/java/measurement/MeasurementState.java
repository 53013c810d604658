/*
 * Abstract holder of three upload timestamps, guarded by a worker-thread check that subclasses
 * implement.
 */
package measurement;

/**
 * Upload times, kept by the worker thread.
 */
public abstract class MeasurementState {
    public TimestampPref lastUploadTime;
    public TimestampPref lastFailureTime;
    public TimestampPref lastBackoffTime;

    public abstract void checkOnWorkerThread();
}
