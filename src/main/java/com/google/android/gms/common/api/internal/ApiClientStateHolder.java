/*
 * Keeps the shared pieces that a Google API client's connection states need: a lock and a
 * condition, the client map, settings, callbacks and the current ConnectingState. Its fields match
 * ConnectingState's constructor arguments, so a state can be built from them.
 */
package com.google.android.gms.common.api.internal;

import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds a Google API client's connection state. The state changes under lock, and condition is
 * signalled when it has changed.
 */
public abstract class ApiClientStateHolder {
    public ReentrantLock lock;
    /**
     * Waiting on or signalling a Condition requires its lock to be held.
     */
    public Condition condition;
    public Object clientSettings;
    public Object signInApi;
    /** The API clients by API. */
    public Map clients;
    public Object context;
    public Object availability;
    public Object connectionCallbacks;
    /** The current state. */
    public ConnectingState state;
    public ApiClient apiClient;

    /** The Google API client the state belongs to. */
    public static abstract class ApiClient {
        /** API calls waiting for the connection. */
        public Queue pendingCalls;
        /** The scopes of the connected APIs. */
        public Set<Object> scopes;
    }
}
