package com.google.android.gms.common.api.internal;

/**
 * An API call made through a Google API client.
 */
public abstract class d_2 {
}
