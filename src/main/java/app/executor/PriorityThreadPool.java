/*
 * Fixed-size thread pool whose queue orders waiting work by the PriorityFutureTask ranking instead
 * of arrival order. submit wraps each runnable, which must be a PriorityTask, before executing it,
 * so that every queued entry can be compared.
 */
package app.executor;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import support.ExecutorSupport;
import task.PriorityTask;

public final class PriorityThreadPool extends ThreadPoolExecutor {
    public PriorityThreadPool(int poolSize, ExecutorSupport support) {
        // Core and maximum size are both poolSize, so threads are created up to that count and
        // later work waits in the unbounded priority queue. The zero keep-alive has no effect
        // because no thread goes beyond the core size.
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), support);
    }

    @Override
    public final Future submit(Runnable runnable) {
        PriorityFutureTask future = new PriorityFutureTask((PriorityTask) runnable);
        this.execute(future);
        return future;
    }
}
