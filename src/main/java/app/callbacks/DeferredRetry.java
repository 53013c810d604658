/*
 * Reschedules an upload one attempt later when the store runs it inside its critical section; it
 * returns null because it produces no value.
 */
package app.callbacks;

import app.sync.CriticalSection;
import app.transport.TransportContext;

/**
 * Run by the event store when there is no network: the upload is scheduled again with the
 * attempt count raised by one.
 */
public final class DeferredRetry implements CriticalSection {
    public final Uploader uploader;
    public final TransportContext context;
    public final int attempt;

    public DeferredRetry(Uploader uploader, TransportContext context, int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        // The attempt count rises by one each time; for example, attempt 2 is rescheduled as 3.
        // The false flag is passed to the scheduler as given.
        this.uploader.scheduler.schedule(this.context, this.attempt + 1, false);
        return null;
    }
}
