package com.calvirex.official.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps one character per field and moves focus on when the field is filled.
 */
public final class SingleDigitWatcher implements TextWatcher {
    public final EditText current;
    public final EditText next;

    public SingleDigitWatcher(EditText editText, EditText editText2) {
        this.current = editText;
        this.next = editText2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String charSequence = editable.toString();
        // The last field has no next field, so focus stays.
        if (this.next != null && charSequence.length() == 1) {
            this.next.requestFocus();
        }
        // Typing into a full field keeps only the newest character, so "37" becomes "7". setText
        // re-enters this method with length 1, which moves focus on.
        if (charSequence.length() > 1) {
            charSequence = String.valueOf(charSequence.charAt(charSequence.length() - 1));
            this.current.setText(charSequence);
            // Puts the cursor after the single character.
            this.current.setSelection(1);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
