/*
 * Holds three mutable int sizes with no logic; callers set and read them directly.
 */
package com.google.android.material.sidesheet;

/**
 * Not in Material 1.4.0: the three sizes the available width is worked out from.
 */
public class SideSheetBehavior {
    public int childWidth;
    public int parentWidth;
    public int innerMargin;
}
