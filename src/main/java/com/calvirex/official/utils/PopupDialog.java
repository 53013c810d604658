/*
 * close() only forwards to perform(), so an implementation defines closing through perform alone.
 */
package com.calvirex.official.utils;

/**
 * The dialog as a button's action sees it (QualityPickerDialog's buttons hand their DelayedPoster
 * an ActionCallback): close() takes the dialog away.
 */
public interface PopupDialog {
    void perform();

    default void close() {
        perform();
    }
}
