/*
 * Shared static cache: a flag recording that the lookup ran, and the Method it produced.
 */
package widget;

import java.lang.reflect.Method;

/**
 * View.computeFitSystemWindows found by reflection, looked up at most once.
 */
public final class ViewReflection {
    public static boolean lookupDone;
    public static Method fitSystemWindowsMethod;
}
