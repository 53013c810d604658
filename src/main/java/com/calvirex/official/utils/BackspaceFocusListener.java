/*
 * Key listener that moves focus back to the previous field when Delete is pressed in an empty
 * EditText.
 */
package com.calvirex.official.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class BackspaceFocusListener implements View.OnKeyListener {
    public final EditText current;
    public final EditText previous;

    public BackspaceFocusListener(EditText current, EditText previous) {
        this.current = current;
        this.previous = previous;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only a key-down Delete on an empty current field is consumed; anything else returns
        // false, so normal deletion still works.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DEL || !this.current.getText().toString().isEmpty()) {
            return false;
        }
        view = this.previous;
        // A null previous field, as in the first box, still consumes the key but moves focus
        // nowhere.
        if (view != null) {
            view.requestFocus();
        }
        return true;
    }
}
