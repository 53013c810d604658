/*
 * Button listener that forwards clicks to its activity's onBackPressed, so an on-screen back arrow
 * acts like the system back key.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Click handler of a screen's own buttons. Kind 9 is the back arrow: it goes back as the back key
 * does (the screen's onBackPressed).
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ClickDispatcher(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9:
            // The default label shares case 9, so every kind value goes back.
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
