package com.google.android.gms.common.api.internal;

import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds a Google API client's connection state. The state changes under lock a, and b is
 * signalled when it has changed.
 */
public abstract class N_2 {
    public ReentrantLock a;
    public Condition b;
    public Object c;
    public Object f;
    /** The API clients by API. */
    public Map h;
    public Object j;
    public Object k;
    public Object l;
    /** The current state. */
    public H_2 m;
    public ApiClient o;

    /** The Google API client the state belongs to. */
    public static abstract class ApiClient {
        /** API calls waiting for the connection. */
        public Queue k;
        /** The scopes of the connected APIs. */
        public Set<Object> s;
    }
}
