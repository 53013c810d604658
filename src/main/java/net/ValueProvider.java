/*
 * Immutable node that only stores an InstanceSupplier and a kind number. Its consumers decide what
 * kind selects.
 */
package net;

import inject.InstanceSupplier;

/**
 * The node at the top of the app-update graph, made from the supplier below it.
 */
public final class ValueProvider {
    public final InstanceSupplier source;
    public final int kind;

    public ValueProvider(InstanceSupplier source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
