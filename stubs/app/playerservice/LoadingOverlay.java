// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.playerservice;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Covers the player while it connects (loadingView) or after it failed (statusView, with the reason). */
public class LoadingOverlay extends FrameLayout {
    public final ProgressBar loadingView;
    public final TextView statusView;

    public LoadingOverlay(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        loadingView.setIndeterminate(true);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        statusView.setPadding(padding, padding, padding, padding);
        statusView.setVisibility(View.GONE);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showStatus(String message) {
        loadingView.setVisibility(View.GONE);
        statusView.setText(message);
        statusView.setVisibility(View.VISIBLE);
    }

    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }
}
