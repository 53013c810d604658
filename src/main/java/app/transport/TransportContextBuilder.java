/*
 * Collects fields and builds a TransportContext; only the backend has a setter, so priority and
 * extras stay null unless assigned directly.
 */
package app.transport;

import app.priority.PriorityMapping;

public final class TransportContextBuilder {
    public String backendName;
    public PriorityMapping.Priority priority;
    public byte[] extras;

    public TransportContextBuilder setBackend(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public TransportContext build() {
        // Each call makes a new context from the current fields, with no null checks.
        return new TransportContext(this.backendName, this.priority, this.extras);
    }
}
