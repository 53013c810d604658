package com.google.android.gms.common.internal;

/**
 * Argument checks.
 */
public final class H_2 {
    /** Returns the reference, which must not be null. */
    public static <T> T i(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
