/*
 * Wraps a PriorityTask as a FutureTask that returns no result, so a priority queue can order it
 * with higher priority first and, among equal priorities, lower order values first.
 */
package app.executor;

import java.util.concurrent.FutureTask;

import task.PriorityTask;

public final class PriorityFutureTask extends FutureTask implements Comparable {
    public final PriorityTask task;

    public PriorityFutureTask(PriorityTask task) {
        super(task, null);
        this.task = task;
    }

    @Override
    public final int compareTo(Object other) {
        // For example, priorities 5 and 3 give 3 − 5 = −2, so the priority-5 task sorts first.
        // Equal priorities with orders 7 and 9 give 7 − 9 = −2, so order 7 sorts first.
        PriorityFutureTask otherTask = (PriorityFutureTask) other;
        PriorityTask current = this.task;
        int priority = current.priority;
        PriorityTask compared = otherTask.task;
        int otherPriority = compared.priority;
        // Equal priorities keep submission order, otherwise ordered by descending rank
        return priority == otherPriority
                ? current.order - compared.order
                : otherPriority - priority;
    }
}
