package com.google.android.gms.common.api;

/**
 * The client of one API within a Google API client.
 */
public interface g_2 {
    void disconnect();
}
