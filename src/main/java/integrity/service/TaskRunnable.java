/*
 * Runnable base that runs execute and routes any Exception it throws to an optional
 * TaskCompletionSource.
 */
package integrity.service;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {
    public abstract void execute();

    private final TaskCompletionSource taskSource;

    public TaskRunnable(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    /**
     * Without a task source, setError does nothing and exceptions from execute are dropped.
     */
    public TaskRunnable() {
        this.taskSource = null;
    }

    public void setError(Exception e) {
        if (taskSource != null) {
            // trySetException has no effect on a task that has already completed.
            taskSource.trySetException(e);
        }
    }

    public final TaskCompletionSource getTaskSource() {
        return this.taskSource;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            setError(e);
        }
    }
}
