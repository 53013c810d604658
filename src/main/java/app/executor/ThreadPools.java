/*
 * Groups the executors for background work: a priority pool sized from the CPU count, a two-thread
 * priority pool and a callback executor. Both pools share one ExecutorSupport as their thread
 * factory.
 */
package app.executor;

import main.CallbackExecutor;

import support.ExecutorSupport;

public final class ThreadPools {
    public final PriorityThreadPool cpuPool;
    public final PriorityThreadPool ioPool;
    public final CallbackExecutor callbackExecutor;
    /**
     * Twice the processor count plus one; for example, 4 processors give 9 threads.
     */
    public static final int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public ThreadPools() {
        super();
        ExecutorSupport support = new ExecutorSupport(2);
        this.cpuPool = new PriorityThreadPool(ThreadPools.poolSize, support);
        this.ioPool = new PriorityThreadPool(2, support);
        this.callbackExecutor = new CallbackExecutor();
    }
}
