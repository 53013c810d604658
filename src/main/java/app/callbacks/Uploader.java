/*
 * Abstract base for the upload step: a subclass implements send, and the shared public fields give
 * it the app context, the event store in its three roles, and the scheduler.
 */
package app.callbacks;

import android.content.Context;

import app.dispatch.EventSource;
import app.transport.TransportContext;
import app.transport.WorkScheduler;

/**
 * Uploads the stored events of a transport context.
 */
public abstract class Uploader {
    public Context context;
    /** The event store; eventSource and droppedCounter are the same store in other roles. */
    public Object store;
    public EventSource eventSource;
    public Object droppedCounter;
    public WorkScheduler scheduler;

    /** Sends the context's pending events; attempt counts the tries so far. */
    public abstract void send(TransportContext context, int attempt);
}
