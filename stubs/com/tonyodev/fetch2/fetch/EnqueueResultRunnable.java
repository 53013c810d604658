// Stand-in for a Fetch2 internal: the runnable that reports an enqueue result (the library is not served by the registry).
package com.tonyodev.fetch2.fetch;

import listeners.ResultListener;
import results.EnqueueResult;

/** Kind 0 tells the listener the enqueue's error, any other kind the enqueued download. */
public final class EnqueueResultRunnable implements Runnable {
    public final ResultListener listener;
    public final EnqueueResult result;
    public final int kind;

    public EnqueueResultRunnable(ResultListener listener, EnqueueResult result, int kind) {
        this.listener = listener;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            this.listener.onResult(this.result.error());
        } else {
            this.listener.onResult(this.result);
        }
    }
}
