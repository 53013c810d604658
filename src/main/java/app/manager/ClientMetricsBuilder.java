/*
 * The fields are public and start null; window and global are typed Object, so readers cast them.
 */
package app.manager;

import java.util.List;

/**
 * Collects the parts of the client metrics while they are read: the time window, the per-source
 * drop entries, the global metrics and the app namespace.
 */
public final class ClientMetricsBuilder {
    public Object window;
    public List entries;
    public Object global;
    public String namespace;
}
