/*
 * A plain View subclass with only the single-context constructor and no added behaviour.
 */
package app.widget;

import android.content.Context;
import android.view.View;

/**
 * The view that input method content is committed to.
 */
public class ContentReceiverView extends View {
    public ContentReceiverView(Context context) {
        super(context);
    }
}
