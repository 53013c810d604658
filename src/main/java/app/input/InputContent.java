/*
 * Holds the implementation as a final Object, so users cast it before calling it.
 */
package app.input;

/**
 * Content committed by an input method; impl is an app.input.impl.InputContentImpl.
 */
public final class InputContent {
    public final Object impl;

    public InputContent(Object impl) {
        this.impl = impl;
    }
}
