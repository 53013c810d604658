/*
 * Holds the backend name, its PriorityMapping priority and an extras byte array; the array is kept
 * by reference, not copied.
 */
package transport;

import priority.PriorityMapping;

/**
 * Where events go: a backend, a priority and optional extras.
 */
public final class TransportContext {
    public final String backendName;
    public final PriorityMapping.Priority priority;
    public final byte[] extras;

    public TransportContext(String backendName, PriorityMapping.Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
