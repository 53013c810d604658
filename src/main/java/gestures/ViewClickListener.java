/*
 * On click, climbs the held view's context chain to its Player activity and runs a
 * PlayerClickListener of type 3 there with the clicked view.
 */
package gestures;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.calvirex.official.Player;
import com.calvirex.official.PlayerClickListener;

/**
 * The Player's lock button (exo_lock): locks the screen of the Player that holds the given view,
 * as its other lock control does (PlayerClickListener's lock branch).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final View view;
    public final int type;

    public ViewClickListener(View view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void onClick(View clicked) {
        Context context = view.getContext();
        // A view's context can be a ContextWrapper such as a themed context, so base contexts are
        // unwrapped until a Player appears or the chain ends.
        while (!(context instanceof Player) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Player is found, for example when the view sits in another activity, the click
        // does nothing.
        if (context instanceof Player) {
            // A new listener per click keeps no state between clicks.
            new PlayerClickListener((Player) context, 3).onClick(clicked);
        }
    }
}
