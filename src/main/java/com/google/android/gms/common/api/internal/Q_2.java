package com.google.android.gms.common.api.internal;

/**
 * A Google API client part held by a callback.
 */
public abstract class Q_2 {
}
