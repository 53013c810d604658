package task;

/**
 * Run once a response has been delivered.
 */
public interface CompletionTask extends Runnable {
}
