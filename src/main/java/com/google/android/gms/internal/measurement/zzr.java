/*
 * Each call delivers one log line. args is a raw List, so callers decide what its elements are.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * Takes log lines: level, message, up to three arguments, and where they came from.
 */
public interface zzr {
    void zza(int level, String message, List args, boolean serviceSide, boolean monitored);
}
