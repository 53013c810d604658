package com.calvirex.official.utils;

/**
 * A single no-argument action, usable as a lambda target.
 */
public interface SimpleCallback {
    void invoke();
}
