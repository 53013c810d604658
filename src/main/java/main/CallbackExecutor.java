/*
 * Executor that posts each runnable to a Handler bound to the main looper. Tasks therefore run
 * later on the UI thread, in the order they were posted.
 */
package main;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs callbacks on the main thread.
 */
public final class CallbackExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
