/*
 * Immutable pair: the tag tells a consumer which role the untyped value plays.
 */
package net;

/**
 * A value given to the dependency graph, with the tag of its role.
 */
public final class TaggedValue {
    public final Object value;
    public final int tag;

    public TaggedValue(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
