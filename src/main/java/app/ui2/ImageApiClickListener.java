/*
 * Handles a tap on one option of an image-source chooser. It saves the chosen source under the key
 * "image_api" in the private "app_prefs" preferences, updates the settings label, sets the preview
 * images' visibility and closes the dialog. One instance is made per option.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageApiClickListener implements View.OnClickListener {
    public final SettingsFragment settings;
    public final TextView label;
    public final Dialog dialog;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    // 0 selects TMDB, any other value selects the proxy
    public final int mode;

    public ImageApiClickListener(SettingsFragment settings, TextView label, ImageView primaryImage, ImageView secondaryImage, Dialog dialog, int mode) {
        this.settings = settings;
        this.label = label;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Negative values also fall to the default branch, so only exactly 0 stores "tmdb".
        switch (this.mode) {
            case 0:
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after the tap already sees the new value.
                settings.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("image_api", "tmdb").apply();
                label.setText("TMDB (default)");
                // The image views are null-checked and may be absent; label and dialog are used
                // without a check, so they must be non-null.
                if (primaryImage != null) primaryImage.setVisibility(View.VISIBLE);
                if (secondaryImage != null) secondaryImage.setVisibility(View.GONE);
                dialog.dismiss();
                return;

            default:
                settings.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("image_api", "proxy").apply();
                label.setText("EF Proxy");
                if (primaryImage != null) primaryImage.setVisibility(View.VISIBLE);
                if (secondaryImage != null) secondaryImage.setVisibility(View.GONE);
                dialog.dismiss();
                return;
        }
    }
}
