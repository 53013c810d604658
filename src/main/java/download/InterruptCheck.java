/*
 * Each call is a fresh check, so the answer may change between passes of the loop.
 */
package download;

/**
 * Tells a download loop whether to stop.
 */
public interface InterruptCheck {
    boolean isInterrupted();
}
