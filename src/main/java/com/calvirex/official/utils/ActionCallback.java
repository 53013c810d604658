/*
 * Extends PopupDialog with a single no-argument perform action.
 */
package com.calvirex.official.utils;

public interface ActionCallback extends PopupDialog {
    void perform();
}
