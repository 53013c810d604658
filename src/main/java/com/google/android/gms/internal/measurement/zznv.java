/*
 * zzc has an empty body, so a call returns at once and changes nothing.
 */
package com.google.android.gms.internal.measurement;

/**
 * Touched by the session code before it reads a session flag; it holds nothing here.
 */
public final class zznv {
    public static void zzc() {
    }
}
