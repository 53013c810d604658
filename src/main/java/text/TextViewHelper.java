/*
 * Keeps a final reference to the one TextView passed at construction.
 */
package text;

import android.widget.TextView;

/**
 * Helper bound to one TextView.
 */
public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
