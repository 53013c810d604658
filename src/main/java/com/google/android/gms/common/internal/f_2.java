package com.google.android.gms.common.internal;

/**
 * Marks a Google API result callback.
 */
public interface f_2 {
}
