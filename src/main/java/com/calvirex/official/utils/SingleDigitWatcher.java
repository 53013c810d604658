/*
 * Text watcher for one box in a row of single-character inputs. It keeps only the last typed
 * character and moves focus to the next box once this box holds one.
 */
package com.calvirex.official.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class SingleDigitWatcher implements TextWatcher {
    public final EditText current;
    public final EditText next;

    public SingleDigitWatcher(EditText current, EditText next) {
        this.current = current;
        this.next = next;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Focus moves only at exactly one character; a null next, as in the last box, keeps focus
        // here.
        if (this.next != null && text.length() == 1) {
            this.next.requestFocus();
        }
        // Typing into a full box gives, for example, "47", which is reset to "7" with the cursor
        // after it. setText triggers this watcher again, which then sees length 1 and moves focus
        // on.
        if (text.length() > 1) {
            text = String.valueOf(text.charAt(text.length() - 1));
            this.current.setText(text);
            this.current.setSelection(1);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
