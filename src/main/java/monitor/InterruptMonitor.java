/*
 * One boolean query: an implementation returns true to tell the calling loop to end.
 */
package monitor;

/**
 * Tells a download loop whether to stop.
 */
public interface InterruptMonitor {
    boolean isInterrupted();
}
