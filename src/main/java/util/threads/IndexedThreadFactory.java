/*
 * Creates threads from the default factory, wraps each runnable in a PriorityRunnable and names
 * every thread with the base name plus a running index.
 */
package util.threads;

import helpers.PriorityRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class IndexedThreadFactory implements ThreadFactory {
    public final AtomicInteger counter;
    public final ThreadFactory defaultFactory;
    public final String name;

    public IndexedThreadFactory(String name) {
        this.counter = new AtomicInteger();
        this.defaultFactory = Executors.defaultThreadFactory();
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(new PriorityRunnable(runnable, 1));
        // getAndIncrement starts at 0, so name "pool" gives "pool[0]", then "pool[1]".
        int index = this.counter.getAndIncrement();
        int length = String.valueOf(index).length();
        // The capacity is exact: the name, the two brackets and the index's digits.
        StringBuilder sb = new StringBuilder(this.name.length() + 1 + length + 1);
        sb.append(this.name);
        sb.append("[");
        sb.append(index);
        sb.append("]");
        thread.setName(sb.toString());
        return thread;
    }
}
