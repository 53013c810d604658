/*
 * Creates threads from the default factory, wraps each runnable in a PriorityRunnable and gives
 * every thread the same fixed name.
 */
package util.threads;

import helpers.PriorityRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final String name;

    public NamedThreadFactory(String name) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(new PriorityRunnable(runnable, 1));
        // Every thread from this factory gets the identical name, with no index to tell them
        // apart.
        thread.setName(this.name);
        return thread;
    }
}
