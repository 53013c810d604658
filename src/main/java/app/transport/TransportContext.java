/*
 * An immutable value of backend, priority and extras; the constructor is package-private, so
 * outside code builds one through newBuilder.
 */
package app.transport;

import app.priority.PriorityMapping;

/**
 * Where events go: a backend, a priority and optional extras.
 */
public final class TransportContext {
    public final String backendName;
    public final PriorityMapping.Priority priority;
    public final byte[] extras;

    TransportContext(String backendName, PriorityMapping.Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        // The array is stored, not copied, so later changes to the caller's array show through
        // here.
        this.extras = extras;
    }

    public static TransportContextBuilder newBuilder() {
        return new TransportContextBuilder();
    }
}
