/*
 * A DialogCallback that carries only a kind number and adds no action beyond the dialog closing.
 */
package app.callbacks;

import callbacks.DialogCallback;

/**
 * The "Continue" of the season restriction dialog (kind 1): the user goes on with the season
 * already allowed, so closing the dialog is all there is to do.
 */
public final class ContinueCallback implements DialogCallback {
    public final int kind;

    public ContinueCallback(int kind) {
        this.kind = kind;
    }
}
