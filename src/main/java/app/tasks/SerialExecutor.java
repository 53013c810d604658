/*
 * Implementations own the queue; this only names the step that starts the next waiting task.
 */
package app.tasks;

/**
 * Runs queued tasks one after another; scheduleNext starts the next queued task.
 */
public interface SerialExecutor {
    void scheduleNext();
}
