/*
 * Subclasses implement run; priority and order are public mutable fields the pools read for
 * ranking.
 */
package task;

/**
 * Work for the priority pools: higher priority runs first, equal priorities in order.
 */
public abstract class PriorityTask implements Runnable {
    public int priority;
    public int order;
}
