package com.google.gson.internal;

/**
 * Makes a new instance of one type.
 */
public interface o_2 {
    Object p();
}
