/*
 * Immutable graph node holding the context, the supplier before it and a kind, so each node can
 * reach its predecessor through previous.
 */
package factory;

import inject.InstanceSupplier;

/**
 * A node of the app-update graph made from the context and the supplier before it.
 */
public final class ChainedProvider {
    public final Object context;
    public final InstanceSupplier previous;
    public final int kind;

    public ChainedProvider(Object context, InstanceSupplier previous, int kind) {
        this.context = context;
        this.previous = previous;
        this.kind = kind;
    }
}
