/*
 * Handles a tap on one quality option in a settings dialog. It stores a fixed value through
 * QualityUtils as either the playback or the download quality, shows that value's label in the
 * settings text view and closes the dialog. One instance is made per option, and its mode picks
 * both the setting and the value.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calvirex.official.utils.QualityUtils;

public final class ResolutionClickListener implements View.OnClickListener {
    public final SettingsFragment settings;
    public final TextView label;
    public final Dialog dialog;
    // 0-3 set the playback quality, 4 and above the download quality
    public final int mode;

    public ResolutionClickListener(SettingsFragment settings, TextView label, Dialog dialog, int mode) {
        this.settings = settings;
        this.label = label;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        String name;
        // Modes 0 to 3 map to playback values 0, 480, 720 and 1080, and modes 4 to 6 to download
        // values 0, 480 and 720. Every other mode, including negatives and values above 6, stores
        // download 1080.
        switch (this.mode) {
            case 0:
                QualityUtils.setPlaybackQuality(settings.context, 0);
                // The label text comes from the same value just stored, so the shown text and the
                // saved setting stay in step.
                name = QualityUtils.qualityLabel(0);
                label.setText(name);
                dialog.dismiss();
                return;
            case 1:
                QualityUtils.setPlaybackQuality(settings.context, 480);
                name = QualityUtils.qualityLabel(480);
                label.setText(name);
                dialog.dismiss();
                return;
            case 2:
                QualityUtils.setPlaybackQuality(settings.context, 720);
                name = QualityUtils.qualityLabel(720);
                label.setText(name);
                dialog.dismiss();
                return;
            case 3:
                QualityUtils.setPlaybackQuality(settings.context, 1080);
                name = QualityUtils.qualityLabel(1080);
                label.setText(name);
                dialog.dismiss();
                return;
            case 4:
                QualityUtils.setDownloadQuality(settings.context, 0);
                name = QualityUtils.qualityLabel(0);
                label.setText(name);
                dialog.dismiss();
                return;
            // For example, mode 5 stores download quality 480 and sets the label to
            // qualityLabel(480), leaving the playback quality unchanged.
            case 5:
                QualityUtils.setDownloadQuality(settings.context, 480);
                name = QualityUtils.qualityLabel(480);
                label.setText(name);
                dialog.dismiss();
                return;
            case 6:
                QualityUtils.setDownloadQuality(settings.context, 720);
                name = QualityUtils.qualityLabel(720);
                label.setText(name);
                dialog.dismiss();
                return;
            default:
                QualityUtils.setDownloadQuality(settings.context, 1080);
                name = QualityUtils.qualityLabel(1080);
                label.setText(name);
                dialog.dismiss();
                return;
        }
    }
}
