package com.calvirex.official.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * In an empty field, the checked key moves focus back to the previous field.
 */
public final class BackspaceFocusListener implements View.OnKeyListener {
    public final EditText current;
    public final EditText previous;

    public BackspaceFocusListener(EditText editText, EditText editText2) {
        this.current = editText;
        this.previous = editText2;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // The key is left for the field unless the field is empty.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_DEL || !this.current.getText().toString().isEmpty()) {
            return false;
        }
        view = this.previous;
        // The first field has no previous field, but the key is still consumed.
        if (view != null) {
            view.requestFocus();
        }
        return true;
    }
}
