/*
 * Stores the relay passed to its constructor in a public final field; it adds no methods of its
 * own.
 */
package streamloader;

import loader.DataLoader;

/**
 * A loader that hands its models on through a relay.
 */
public final class RelayModelLoader implements DataLoader {
    public final Object relay;

    public RelayModelLoader(Object relay) {
        this.relay = relay;
    }
}
