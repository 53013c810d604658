/*
 * Builds and shows a selection dialog when a settings row is tapped. optionIndex 0 opens the image
 * source choice, 1 the playback quality choice, and any other value the download quality choice.
 * Each dialog reads the current choice from the app_prefs shared preferences, marks it with a
 * visible check and full opacity, and dims the other cards to half. It then gives every card a
 * click listener that carries the dialog and the label to update. The two quality dialogs share
 * one layout and differ only in title, preference key and listener indices.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calvirex.official.R;
import com.calvirex.official.utils.QualityUtils;

import java.util.regex.Pattern;

/**
 * Opens the image source, playback quality or download quality selection dialog.
 */
public final class QualityDialogClick implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final TextView qualityLabel;
    /**
     * Chooses the dialog: 0 for the image source, 1 for playback quality, and anything else, such
     * as 2 or -1, for download quality.
     */
    public final int optionIndex;

    public QualityDialogClick(SettingsFragment fragment, TextView qualityLabel, int optionIndex) {
        this.optionIndex = optionIndex;
        this.fragment = fragment;
        this.qualityLabel = qualityLabel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.optionIndex) {
            case 0: {
                // A fresh Dialog is built on every tap. After show(), it is referenced only by the
                // card listeners created below.
                final Dialog dialog = new Dialog(fragment.context, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_image_api);

                final CardView tmdbCard = dialog.findViewById(R.id.cardTmdb);
                final CardView proxyCard = dialog.findViewById(R.id.cardProxy);
                final ImageView tmdbCheck = dialog.findViewById(R.id.checkTmdb);
                final ImageView proxyCheck = dialog.findViewById(R.id.checkProxy);

                // When image_api has never been written, the default tmdb makes the TMDB card
                // appear selected.
                String currentApi = fragment.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                        .getString("image_api", "tmdb");

                // The checks follow isTmdb, so any stored value other than tmdb shows the proxy
                // check. The proxy card's opacity instead requires exactly proxy, so an
                // unrecognised value leaves both cards at 0.5 with the proxy check visible.
                boolean isTmdb = "tmdb".equals(currentApi);
                // findViewById returns null when the layout lacks that id, so every view is
                // guarded, and a missing card simply gets no listener.
                if (tmdbCheck != null) tmdbCheck.setVisibility(isTmdb ? View.VISIBLE : View.GONE);
                if (proxyCheck != null) proxyCheck.setVisibility(isTmdb ? View.GONE : View.VISIBLE);
                if (tmdbCard != null) tmdbCard.setAlpha(isTmdb ? 1.0f : 0.5f);
                if (proxyCard != null) proxyCard.setAlpha("proxy".equals(currentApi) ? 1.0f : 0.5f);

                if (tmdbCard != null) {
                    // Each card's listener receives its own check first and the other card's check
                    // second, with index 0 for TMDB and 1 for the proxy, so the two registrations
                    // mirror each other.
                    tmdbCard.setOnClickListener(new ImageApiClickListener(fragment, qualityLabel, tmdbCheck, proxyCheck, dialog, 0));
                }
                if (proxyCard != null) {
                    proxyCard.setOnClickListener(new ImageApiClickListener(fragment, qualityLabel, proxyCheck, tmdbCheck, dialog, 1));
                }

                dialog.show();
                return;
            }
            case 1: {
                final Dialog dialog = new Dialog(fragment.context, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_resolution_expanded);
                TextView title = dialog.findViewById(R.id.resolutionTitle);
                if (title != null) title.setText("Select Playback Quality");
                final CardView autoCard = dialog.findViewById(R.id.cardAuto);
                final CardView card480p = dialog.findViewById(R.id.card480p);
                final CardView card720p = dialog.findViewById(R.id.card720p);
                final CardView card1080p = dialog.findViewById(R.id.card1080p);
                final ImageView checkAuto = dialog.findViewById(R.id.checkAuto);
                final ImageView check480p = dialog.findViewById(R.id.check480p);
                final ImageView check720p = dialog.findViewById(R.id.check720p);
                final ImageView check1080p = dialog.findViewById(R.id.check1080p);
                Pattern pattern = QualityUtils.QUALITY_PATTERN;
                // playback_quality holds 0 for Auto or 480, 720 or 1080, and defaults to 0, which
                // selects Auto. Any other stored number, for example 360, leaves all four checks
                // hidden and all four cards at 0.5.
                int currentRes = fragment.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                        .getInt("playback_quality", 0);
                if (checkAuto != null) checkAuto.setVisibility(currentRes == 0 ? View.VISIBLE : View.GONE);
                if (check480p != null) check480p.setVisibility(currentRes == 480 ? View.VISIBLE : View.GONE);
                if (check720p != null) check720p.setVisibility(currentRes == 720 ? View.VISIBLE : View.GONE);
                if (check1080p != null) check1080p.setVisibility(currentRes == 1080 ? View.VISIBLE : View.GONE);
                if (autoCard != null) autoCard.setAlpha(currentRes == 0 ? 1.0f : 0.5f);
                if (card480p != null) card480p.setAlpha(currentRes == 480 ? 1.0f : 0.5f);
                if (card720p != null) card720p.setAlpha(currentRes == 720 ? 1.0f : 0.5f);
                if (card1080p != null) card1080p.setAlpha(currentRes == 1080 ? 1.0f : 0.5f);
                // Playback cards use indices 0 to 3 for Auto, 480p, 720p and 1080p. The download
                // branch uses 4 to 7 for the same cards, so one listener type can tell the two
                // settings apart.
                if (autoCard != null)
                    autoCard.setOnClickListener(new ResolutionClickListener(fragment, qualityLabel, dialog, 0));
                if (card480p != null)
                    card480p.setOnClickListener(new ResolutionClickListener(fragment, qualityLabel, dialog, 1));
                if (card720p != null)
                    card720p.setOnClickListener(new ResolutionClickListener(fragment, qualityLabel, dialog, 2));
                if (card1080p != null)
                    card1080p.setOnClickListener(new ResolutionClickListener(fragment, qualityLabel, dialog, 3));
                dialog.show();
                return;
            }
            default: {
                final Dialog dialog = new Dialog(fragment.context, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_resolution_expanded);
                TextView title = dialog.findViewById(R.id.resolutionTitle);
                if (title != null) title.setText("Select Download Quality");

                final CardView autoCard = dialog.findViewById(R.id.cardAuto);
                final CardView card480p = dialog.findViewById(R.id.card480p);
                final CardView card720p = dialog.findViewById(R.id.card720p);
                final CardView card1080p = dialog.findViewById(R.id.card1080p);
                final ImageView checkAuto = dialog.findViewById(R.id.checkAuto);
                final ImageView check480p = dialog.findViewById(R.id.check480p);
                final ImageView check720p = dialog.findViewById(R.id.check720p);
                final ImageView check1080p = dialog.findViewById(R.id.check1080p);
                Pattern pattern = QualityUtils.QUALITY_PATTERN;
                // Same value scheme as playback_quality, but kept under its own key, so the two
                // qualities are chosen independently.
                int currentRes = fragment.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                        .getInt("download_quality", 0);
                if (checkAuto != null) checkAuto.setVisibility(currentRes == 0 ? View.VISIBLE : View.GONE);
                if (check480p != null) check480p.setVisibility(currentRes == 480 ? View.VISIBLE : View.GONE);
                if (check720p != null) check720p.setVisibility(currentRes == 720 ? View.VISIBLE : View.GONE);
                if (check1080p != null) check1080p.setVisibility(currentRes == 1080 ? View.VISIBLE : View.GONE);
                if (autoCard != null) autoCard.setAlpha(currentRes == 0 ? 1.0f : 0.5f);
                if (card480p != null) card480p.setAlpha(currentRes == 480 ? 1.0f : 0.5f);
                if (card720p != null) card720p.setAlpha(currentRes == 720 ? 1.0f : 0.5f);
                if (card1080p != null) card1080p.setAlpha(currentRes == 1080 ? 1.0f : 0.5f);
                if (autoCard != null)
                    autoCard.setOnClickListener(new ResolutionClickListener(fragment, qualityLabel, dialog, 4));
                if (card480p != null)
                    card480p.setOnClickListener(new ResolutionClickListener(fragment, qualityLabel, dialog, 5));
                if (card720p != null)
                    card720p.setOnClickListener(new ResolutionClickListener(fragment, qualityLabel, dialog, 6));
                if (card1080p != null)
                    card1080p.setOnClickListener(new ResolutionClickListener(fragment, qualityLabel, dialog, 7));
                // Shown only after every check, opacity and listener is set, so the dialog opens
                // already showing the current choice.
                dialog.show();
            }
        }
    }
}
