package com.google.android.gms.common.api;

/**
 * An API that a Google API client can connect to.
 */
public abstract class i {
}
