/*
 * Captures, at construction, the holder and the settings it needs to connect. All of these are
 * final, so different settings need a new state. begin() only records that connecting has started
 * by setting started.
 */
package com.google.android.gms.common.api.internal;

import java.util.concurrent.locks.Lock;

/**
 * The connecting state of a Google API client, made from the holder's settings.
 */
public final class ConnectingState {
    public final ApiClientStateHolder holder;
    public final Object context;
    public final Object availability;
    public final Object signInApi;
    public final Object connectionCallbacks;
    public final Lock lock;
    public final Object clientSettings;
    /**
     * Stays false until begin() is called, and nothing here resets it afterwards.
     */
    public boolean started;

    public ConnectingState(ApiClientStateHolder holder, Object context, Object availability, Object signInApi, Object connectionCallbacks, Lock lock, Object clientSettings) {
        this.holder = holder;
        this.context = context;
        this.availability = availability;
        this.signInApi = signInApi;
        this.connectionCallbacks = connectionCallbacks;
        this.lock = lock;
        this.clientSettings = clientSettings;
    }

    /** Begins connecting. */
    public void begin() {
        this.started = true;
    }
}
