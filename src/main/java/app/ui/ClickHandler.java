/*
 * Routes a click to one of fourteen actions chosen by an integer code, with two untyped slots,
 * owner and arg, that each action casts to the types it expects. The actions forward a snackbar
 * action click, open another screen with extras, post a comment or coupon form through a shared
 * Volley request queue, restart the app at the splash screen, or build and show the settings
 * dialog. The settings dialog attaches new instances of this class with code 13 to its rows.
 * Whoever constructs a handler must pair the code with matching owner and arg types, or the click
 * fails with ClassCastException.
 */
package app.ui;

import app.callbacks.ResponseCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import app.executor.TaskCallbacks;
import app.ui2.QualityDialogClick;
import app.ui2.SettingsFragment;
import app.ui2.SettingsToggleListener;

import com.android.volley.RequestQueue;
import com.calvirex.official.DefaultHomeDialogFragment;
import com.calvirex.official.FormRequest;
import com.calvirex.official.MovieCallback;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.Player;
import com.calvirex.official.R;
import com.calvirex.official.SeriesDownloads;
import com.calvirex.official.Splash;
import com.calvirex.official.SubscriptionCallback;
import com.calvirex.official.SubscriptionList;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.WebSeriesDetailsResponseHandler;
import com.calvirex.official.utils.ConfirmDialog;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.MonitorActivity;
import com.calvirex.official.utils.QualityUtils;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.tonyodev.fetch2.database.DownloadInfo;

import app.config.AppConfig;
import holder.OwnedValue;
import model.GroupEntry;
import network.NetworkManager;
import alerts.AlertHelper;

public final class ClickHandler implements View.OnClickListener {
    // Selects which of the click actions below this listener performs
    public final int caseId;
    /**
     * Main object for the action, such as a snackbar, screen, fragment or dialog holder; its
     * required type depends on caseId.
     */
    public final Object owner;
    /**
     * Second input, such as a wrapped listener, an EditText, a Dialog, a Context or a download
     * record; it is also cast per caseId.
     */
    public final Object arg;

    /**
     * The parameters come in the order owner, arg, then code, which differs from the field order.
     */
    public ClickHandler(Object owner, Object arg, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(View v) {
        // Each case returns as soon as its work is done, so no case falls through; codes other
        // than 0 to 12, including 13, land in default.
        switch (this.caseId) {
            case 0:
                CustomSnackbar snackbar = (CustomSnackbar) owner;
                // getClass() here only forces a NullPointerException if owner is null, before the
                // wrapped listener runs.
                snackbar.getClass();
                ((View.OnClickListener) arg).onClick(v);
                // The caller's listener runs first and the dismissal follows, reported as
                // DISMISS_EVENT_ACTION.
                snackbar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
                return;
            case 1:
                Context groupContext = (Context) owner;
                Intent groupIntent = new Intent(groupContext, SeriesDownloads.class);
                GroupEntry entry = (GroupEntry) arg;
                // The downloads screen receives the group's key and title as extras.
                groupIntent.putExtra("groupKey", entry.groupKey);
                groupIntent.putExtra("title", entry.title);
                groupContext.startActivity(groupIntent);
                return;
            case 2:
                MovieDetails movieDetails = (MovieDetails) owner;
                // Loading is switched on before any check, so both branches below that send
                // nothing switch it off again.
                movieDetails.setLoading(true);
                if (movieDetails.userData != null) {
                    EditText comment = (EditText) arg;
                    // Only the exact empty string is skipped; a comment of a single space has
                    // length 1, is not equal to "", and is sent.
                    if (!comment.getText().toString().equals("")) {
                        RequestQueue queue = NetworkManager.getRequestQueue(movieDetails.activity);
                        String commentsUrl = AppConfig.apiUrl + "addComments";
                        // The numbers given to ResponseCallback, MovieCallback and FormRequest
                        // pick which variant those classes run, in the same way caseId does here.
                        ResponseCallback commentResponse = new ResponseCallback(movieDetails,
                                comment, 7);
                        MovieCallback commentError = new MovieCallback(movieDetails, 7);
                        com.calvirex.official.FormRequest commentRequest =
                                new FormRequest(movieDetails, commentsUrl, commentResponse, commentError,
                                        comment, 2);
                        queue.add(commentRequest);
                    } else {
                        movieDetails.setLoading(false);
                    }
                } else {
                    movieDetails.setLoading(false);
                    // A null userData means no one is logged in: loading is cleared and an alert
                    // asks the user to log in instead of sending anything.
                    AlertHelper.make(movieDetails.activity,
                            "Please Login to Comment Here!.").show();
                }
                return;
            case 3:
                Splash splash = (Splash) owner;
                // This is the same null check as in case 0: it fails before the dialog is touched
                // if owner is null.
                splash.getClass();
                ((Dialog) arg).dismiss();
                splash.startActivity(new Intent(splash, Splash.class));
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so only the newly started Splash remains.
                splash.finishAffinity();
                return;
            case 4:
                SubscriptionList subscriptionList = (SubscriptionList) owner;
                // The coupon text is read from the dialog's field; the dialog stays open during
                // the request.
                String myCoupon =
                        ((EditText) ((Dialog) arg).findViewById(R.id.coupon_edit)).getText().toString();
                HashUtils.hash(subscriptionList.userId + ":" + myCoupon);
                RequestQueue queue =
                        NetworkManager.getRequestQueue(
                                subscriptionList.activity);
                String couponUrl = AppConfig.apiUrl + "redeemCoupon";
                SubscriptionCallback couponResponse = new SubscriptionCallback(
                        subscriptionList, 1);
                SubscriptionCallback couponError =
                        new SubscriptionCallback(subscriptionList, 2);
                // The coupon string is passed to FormRequest with variant 4; SubscriptionCallback
                // variant 1 handles the response and variant 2 handles the error.
                com.calvirex.official.FormRequest couponRequest = new FormRequest(subscriptionList,
                        couponUrl, couponResponse, couponError, myCoupon, 4);
                queue.add(couponRequest);
                return;
            case 5:
                WebSeriesDetails webSeriesDetails = (WebSeriesDetails) owner;
                // Same flow as case 2, but for the series screen, with its own callback classes
                // and variant numbers 14, 2 and 5.
                webSeriesDetails.setLoading(true);
                if (webSeriesDetails.userData != null) {
                    EditText comment = (EditText) arg;
                    if (!comment.getText().toString().equals("")) {
                        RequestQueue commentQueue =
                                NetworkManager.getRequestQueue(
                                        webSeriesDetails.activity);
                        String commentsUrl = AppConfig.apiUrl + "addComments";
                        ResponseCallback commentResponse =
                                new ResponseCallback(webSeriesDetails, comment, 14);
                        WebSeriesDetailsResponseHandler commentError =
                                new WebSeriesDetailsResponseHandler(
                                        webSeriesDetails, 2);
                        com.calvirex.official.FormRequest commentRequest =
                                new FormRequest(webSeriesDetails, commentsUrl, commentResponse, commentError,
                                        comment, 5);
                        commentQueue.add(commentRequest);
                    } else {
                        webSeriesDetails.setLoading(false);
                    }
                } else {
                    webSeriesDetails.setLoading(false);
                    AlertHelper.make(webSeriesDetails.activity,
                            "Please Login to Comment Here!.").show();
                }
                return;
            case 6:
                ((ConfirmDialog) owner).dialog.dismiss();
                Context context =
                        (Context) arg;
                context.startActivity(new Intent(context,
                        Splash.class));
                ((Activity) context).finishAffinity();
                return;
            case 7:
                // The last path segment is split at its last dot: for "episode.mp4" dotIndex is 7,
                // giving name "episode" and source "mp4". A name with no dot keeps the whole name
                // and an empty source, and a null segment leaves dotIndex at -1 so the name stays
                // null.
                Uri uri = ((DownloadInfo) arg).getFileUri();
                String fileName = uri.getLastPathSegment();
                String fileExtension = "";
                int dotIndex = fileName == null ? -1 : fileName.lastIndexOf('.');
                if (dotIndex >= 0) {
                    fileExtension = fileName.substring(dotIndex + 1);
                    fileName = fileName.substring(0, dotIndex);
                }
                Context ownerContext = (Context) owner;
                Intent playerIntent = new Intent(ownerContext, Player.class);
                // The player gets a zero content ID and a zero skip-intro range, the content type
                // "Downloaded", and the full file URI as url.
                playerIntent.putExtra("ContentID", 0);
                playerIntent.putExtra("Content_Type", "Downloaded");
                playerIntent.putExtra("name", fileName);
                playerIntent.putExtra("source", fileExtension);
                playerIntent.putExtra("url", uri.toString());
                playerIntent.putExtra("skip_available", 0);
                playerIntent.putExtra("intro_start", 0);
                playerIntent.putExtra("intro_end", 0);
                ownerContext.startActivity(playerIntent);
                return;
            case 8:
                ((Dialog) ((OwnedValue) owner).value).dismiss();
                MonitorActivity activity = (MonitorActivity) arg;
                activity.startActivity(new Intent(activity,
                        Splash.class));
                activity.finishAffinity();
                return;
            case 9:
                ((Dialog) ((TaskCallbacks) owner).target).dismiss();
                Context ctx = (Context) arg;
                ctx.startActivity(new Intent(ctx, Splash.class));
                ((Activity) ctx).finishAffinity();
                return;
            case 10:
                ((ConfirmDialog) owner).dialog.dismiss();
                Context confirmContext = (Context) arg;
                confirmContext.startActivity(
                        new Intent(confirmContext, Splash.class));
                ((Activity) confirmContext).finishAffinity();
                return;
            case 11:
                SettingsFragment fragment = (SettingsFragment) owner;
                Dialog settingsDialog =
                        new Dialog(fragment.context, R.style.SettingsDialogTheme);
                settingsDialog.setContentView(R.layout.settings_dialog);
                CardView defaultHomeBtn = settingsDialog.findViewById(R.id.cardDefaultHome);
                TextView defaultHomeSubtitle =
                        (TextView) settingsDialog.findViewById(R.id.txtDefaultHomeSubtitle);
                String currentHome = (String) arg;
                // A null home shows a prompt, "movies" shows the film label, and any other value,
                // including an unknown one, shows "Music".
                defaultHomeSubtitle.setText(currentHome != null
                        ? ("movies".equals(currentHome) ? "Movies & TV Shows" : "Music")
                        : "Tap to choose default home");
                // Code 13 reaches the default branch, which closes this dialog and opens the home
                // chooser.
                defaultHomeBtn.setOnClickListener(new ClickHandler(fragment, settingsDialog, 13));
                CardView tmdbBtn = settingsDialog.findViewById(R.id.cardTmdbApi);
                TextView tmdbApiSubtitle =
                        (TextView) settingsDialog.findViewById(R.id.textViewApiSubtitle);
                // "image_api" is read from the "app_prefs" file and defaults to "tmdb"; only the
                // value "proxy" changes the label.
                String imageApi = fragment.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("image_api", "tmdb");
                tmdbApiSubtitle.setText("proxy".equals(imageApi) ? "EF Proxy" : "TMDB (default)");
                tmdbBtn.setOnClickListener(
                        new QualityDialogClick(fragment, tmdbApiSubtitle, 0));
                CardView playbackQualBtn = settingsDialog.findViewById(R.id.cardPlaybackQuality);
                TextView pbQuality =
                        (TextView) settingsDialog.findViewById(R.id.textViewPlaybackQualitySubtitle);
                // The stored quality ints default to 0 and are turned into text by
                // QualityUtils.qualityLabel; the download row below does the same.
                pbQuality.setText(QualityUtils.qualityLabel(fragment.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("playback_quality", 0)));
                playbackQualBtn.setOnClickListener(
                        new QualityDialogClick(fragment, pbQuality, 1));
                CardView downloadQualBtn = settingsDialog.findViewById(R.id.cardDownloadQuality);
                TextView dlQuality =
                        (TextView) settingsDialog.findViewById(R.id.textViewDownloadQualitySubtitle);
                dlQuality.setText(QualityUtils.qualityLabel(fragment.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("download_quality", 0)));
                downloadQualBtn.setOnClickListener(
                        new QualityDialogClick(fragment, dlQuality, 2));
                View btnUnlockNotifyAccess =
                        settingsDialog.findViewById(R.id.buttonUnlockNotifyAccess);
                // The unlock button may be missing from the layout, so the tint is applied only
                // when the view is found; accentColor must be a string that Color.parseColor
                // accepts, or it throws IllegalArgumentException.
                if (btnUnlockNotifyAccess != null) {
                    btnUnlockNotifyAccess.setBackgroundTintList(ColorStateList.valueOf(
                            Color.parseColor(AppConfig.accentColor)));
                }
                // The switches are kept in fragment fields. Each is checked from the fragment's
                // prefs before its listener is attached, so restoring the saved state does not
                // fire SettingsToggleListener.
                fragment.blockNotificationsSwitch = (SwitchCompat) settingsDialog.findViewById(R.id.switchBlockNotifyFeature);
                fragment.blockNotificationsSwitch.setChecked(fragment.prefs.getBoolean("block_notifications"));
                fragment.blockNotificationsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(fragment, 0));
                fragment.networkSwitch = (SwitchCompat) settingsDialog.findViewById(R.id.switchRequestNotificationAccess);
                fragment.networkSwitch.setChecked(fragment.prefs.getBoolean("networkSwitch"));
                fragment.networkSwitch.setOnCheckedChangeListener(new SettingsToggleListener(
                        fragment, 1));
                settingsDialog.show();
                return;
            case 12:
                SettingsFragment settingsFragment = (SettingsFragment) owner;
                // The chosen language is saved under "appLanguage" before Splash is started;
                // unlike the other restart cases, this one does not call finishAffinity.
                settingsFragment.prefs.putString("appLanguage", settingsFragment.language);
                ((Dialog) arg).dismiss();
                settingsFragment.startActivity(new Intent(settingsFragment.getActivity(),
                        Splash.class));
                return;
            default:
                SettingsFragment settings =
                        (SettingsFragment) owner;
                // Same null check on owner as in case 0, made before the dialog is dismissed.
                settings.getClass();
                ((Dialog) arg).dismiss();
                // The home chooser is shown as a child fragment of the settings fragment, tagged
                // "choose_home".
                new DefaultHomeDialogFragment().show(settings.getChildFragmentManager(),
                        "choose_home");
                return;
        }
    }
}
