/*
 * Bundles a request, its Volley response and an optional completion task. run reads only
 * completion; request, response and kind are stored for whoever holds the runnable.
 */
package runnable;

import com.android.volley.Response;

import request.NetworkRequest;
import task.CompletionTask;

/**
 * Runs on the delivery thread once a response is delivered: runs the completion task if there is
 * one.
 */
public final class DeliveryRunnable implements Runnable {
    public final NetworkRequest request;
    public final Response response;
    public final CompletionTask completion;
    public final int kind;

    public DeliveryRunnable(NetworkRequest request, Response response, CompletionTask completion, int kind) {
        this.request = request;
        this.response = response;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null completion makes run do nothing, so a delivery without a follow-up step needs no
        // task.
        if (this.completion != null) {
            this.completion.run();
        }
    }
}
