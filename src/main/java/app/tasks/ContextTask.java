/*
 * A Runnable that keeps a context and kind, but its run does nothing whatever the kind, so
 * scheduling it has no effect.
 */
package app.tasks;

import android.content.Context;

/**
 * The delayed start-up write of the app's install profile (kind 1). This build ships no baseline
 * profile, so there is nothing to write.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
