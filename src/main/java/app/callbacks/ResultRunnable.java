/*
 * Wraps a listener and an integer code, both fixed at construction, so that any caller that
 * accepts a Runnable can later deliver the code through onResult.
 */
package app.callbacks;

import listeners.ResultListener;

/**
 * Tells the listener the given code.
 */
public final class ResultRunnable implements Runnable {
    public final ResultListener listener;
    public final int code;

    public ResultRunnable(ResultListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        this.listener.onResult(this.code);
    }
}
