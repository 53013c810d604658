package com.google.gson.internal;

/**
 * Passed along with a relay; not read.
 */
public final class e_2 {
}
