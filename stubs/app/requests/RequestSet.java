// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.requests;

import java.util.ArrayDeque;

/**
 * Player calls waiting until the player can take them (connected and showing). Holds at most
 * capacity calls; when full, the oldest is dropped.
 */
public class RequestSet {
    private final int capacity;
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public RequestSet(int capacity) {
        this.capacity = Math.max(1, capacity);
    }

    public synchronized void add(Runnable request) {
        if (pending.size() == capacity) {
            pending.pollFirst();
        }
        pending.addLast(request);
    }

    /** Runs the waiting calls in the order they were added. */
    public void runAll() {
        while (true) {
            Runnable next;
            synchronized (this) {
                next = pending.pollFirst();
            }
            if (next == null) {
                return;
            }
            next.run();
        }
    }

    public synchronized void clear() {
        pending.clear();
    }
}
