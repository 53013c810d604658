/*
 * Holds one flag shared across threads; volatile makes each write visible to other threads' next
 * read.
 */
package app.state;

/**
 * Process-wide flags. sessionActive is true while Home is open; Home's exit clears it before
 * finishing (MultiDispatcher.postDelayed).
 */
public final class SessionFlags {
    public static volatile boolean sessionActive;

    private SessionFlags() {
    }
}
