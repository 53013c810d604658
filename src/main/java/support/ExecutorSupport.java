/*
 * A ThreadFactory: each call wraps the runnable in a PriorityRunnable carrying this factory's
 * priority and returns a new, unstarted thread, which the pool using the factory then starts.
 */
package support;

import helpers.PriorityRunnable;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the pool threads, each running its work at the given thread priority.
 */
public final class ExecutorSupport implements ThreadFactory {
    public final int priority;

    public ExecutorSupport(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new PriorityRunnable(runnable, this.priority));
    }
}
