package runnable;

import com.bumptech.glide.manager.q_2;

import request.NetworkRequest;
import task.CompletionTask;

/**
 * Runs on the delivery thread once a response is delivered: runs the completion task if there is
 * one.
 */
public final class DeliveryRunnable implements Runnable {
    public final NetworkRequest request;
    public final q_2 response;
    public final CompletionTask completion;
    public final int kind;

    public DeliveryRunnable(NetworkRequest request, q_2 response, CompletionTask completion, int kind) {
        this.request = request;
        this.response = response;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.completion != null) {
            this.completion.run();
        }
    }
}
