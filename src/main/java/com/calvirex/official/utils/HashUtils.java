/*
 * A grab-bag of static helpers grouped by area: server encodings and device checks, display
 * formatting, image URLs, download bookkeeping and gating, and the premium notices. Most methods
 * stand alone. The links between them are that download metadata is stored and read under the
 * fileKey of the file name, that the download gate and the details screens decide on a paid plan
 * through isPremiumUser, and that every premium notice is built by showPremiumNotice on top of
 * createDialog. Several methods only forward to another one under a second name, with identical
 * results.
 */
package com.calvirex.official.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.ImageView;
import com.calvirex.official.ActionClickListener2;
import com.calvirex.official.LoginSignup;
import com.calvirex.official.R;
import com.calvirex.official.Subscription;
import com.google.android.material.button.MaterialButton;
import app.adapter.DownloadGateCallback;
import app.ui.ClickHandler;
import callbacks.IntCallback;
import app.client.UrlCodec;
import app.config.AppConfig;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared by the app's screens. The core ones (encodings, device, network, dates,
 * currency, image URLs) come first; each area adds its own members in its section below.
 */
public final class HashUtils {
    private HashUtils() {
    }

    // ---------------------------------------------------------------- encodings and device

    /**
     * Reversible encoding of the payloads sent to the server (e.g. "login:email:password"):
     * URL-safe Base64 of the UTF-8 text, without line breaks.
     */
    public static String encode(String text) {
        // URL_SAFE writes - and _ in place of + and /, so the text can sit in a URL path; the "="
        // padding is kept, so "ab" gives "YWI=". The result decodes back to the exact input.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The same encoding as encode; also used as a URL path segment. */
    public static String hash(String text) {
        // Not a hash in the cryptographic sense: like encode's, the result is reversible.
        return encode(text);
    }

    /** The device's ANDROID_ID, which keys guests and devices on the server. */
    public static String getDeviceId(Context context) {
        // The value stays the same across launches, so the server can recognise the device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True when the active network is connected. */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as not connected, the same as having no active network.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when VPNs are not allowed and a VPN interface (tun, ppp, pptp) is up. */
    public static boolean isVpnBlocked(boolean allowVpn) {
        // When VPNs are allowed, no interfaces are read at all.
        if (allowVpn) {
            return false;
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // Only interfaces that are up count, so a configured but idle tun interface does
                // not block.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces lets the user through rather than blocking.
            return false;
        }
        return false;
    }

    // ---------------------------------------------------------------- display

    /** The year of a server date ("yyyy-MM-dd", optionally followed by a time); other text as given. */
    public static String formatDate(String date) {
        try {
            // parse reads from the start of the text and ignores anything after the date, so
            // "2019-07-04 20:15:00" gives "2019". Text that does not start with a date, such as
            // "TBA", comes back as given. The parser is lenient, so "2019-13-01" rolls over to
            // "2020".
            return new SimpleDateFormat("yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Symbol of a plan's currency code: 1 INR, 2 USD, 3 EUR, 4 GBP; other codes have none. */
    public static String currencySymbol(int currency) {
        switch (currency) {
            case 1:
                return "₹";
            case 2:
                return "$";
            case 3:
                return "€";
            case 4:
                return "£";
            default:
                return "";
        }
    }

    // ---------------------------------------------------------------- image URLs

    /**
     * The URL to load an image from, per the "image_api" setting (app_prefs): "tmdb" (default)
     * loads it as given, "proxy" through the server's image proxy, {apiUrl}/imageProxy/{encoded url}.
     */
    public static String getImageUrl(Context context, String url) {
        // The setting is read on every call, so a change applies to the next image loaded; an
        // unset or unknown value behaves as "tmdb".
        if (!"proxy".equals(context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("image_api", "tmdb"))) {
            return url;
        }
        return AppConfig.apiUrl + "/imageProxy/" + UrlCodec.encode(url);
    }

    /**
     * resolveImageUrl, buildPosterUrl and resolveUrl are other names for getImageUrl, with the
     * same result.
     */
    public static String resolveImageUrl(Context context, String url) {
        return getImageUrl(context, url);
    }

    public static String buildPosterUrl(Context context, String url) {
        return getImageUrl(context, url);
    }

    public static String resolveUrl(Context context, String url) {
        return getImageUrl(context, url);
    }

    // ---------------------------------------------------------------- other areas (add below)

    // ---------------------------------------------------------------- downloads

    /**
     * The key a download's metadata is stored under: its file name without the extension
     * ("Title 720p.mp4" gives "Title 720p"). A name without a dot is the key as it is.
     */
    public static String fileKey(String fileName) {
        // A null name gives the empty key.
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Because of dot > 0, a name whose only dot is its first character stays whole, so
        // ".nomedia" stays ".nomedia"; "a.b.mp4" gives "a.b".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public static String getFileKey(String fileName) {
        return fileKey(fileName);
    }

    /** Stores a download's metadata (DownloadTarget.toMetadata) under its file key. */
    public static void saveMetadata(Context context, String key, JSONObject metadata) {
        // apply writes to disk in the background, but the in-memory copy is updated at once, so an
        // immediate loadMetadata sees the new value. A second save under the same key overwrites
        // the first.
        context.getSharedPreferences("DownloadMetadata", Context.MODE_PRIVATE).edit().putString(key, metadata.toString()).apply();
    }

    /** The metadata stored under the key, or null when there is none. */
    public static JSONObject loadMetadata(Context context, String key) {
        String stored = context.getSharedPreferences("DownloadMetadata", Context.MODE_PRIVATE).getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            return new JSONObject(stored);
        } catch (JSONException e) {
            // Stored text that is not valid JSON reads as no metadata, the same as a missing key.
            return null;
        }
    }

    public static void removeMetadata(Context context, String key) {
        // Removing a key that is not stored does nothing.
        context.getSharedPreferences("DownloadMetadata", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /** A size in bytes as "512 B", "1.5 KB", "12.3 MB" or "1.20 GB"; an unknown (negative) size is "0 B". */
    public static String formatSize(long bytes) {
        if (bytes < 1024L) {
            // Each threshold compares the exact byte count: 1536 gives "1.5 KB", and 1048575 still
            // gives "1024.0 KB" because it is under one MB.
            return Math.max(bytes, 0L) + " B";
        }
        if (bytes < 1024L * 1024L) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
        }
        // Only the GB case uses two decimals, so 1288490189 bytes gives "1.20 GB".
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0));
    }

    /** The status of a download as the lists show it. */
    public static String statusLabel(Status status) {
        switch (status) {
            case QUEUED:
            case ADDED:
                return "Queued";
            case DOWNLOADING:
                return "Downloading";
            case PAUSED:
                return "Paused";
            case COMPLETED:
                return "Completed";
            case CANCELLED:
                return "Cancelled";
            case FAILED:
                return "Failed";
            case REMOVED:
            case DELETED:
                return "Removed";
            default:
                // Any status not listed above shows as "Waiting".
                return "Waiting";
        }
    }

    /**
     * Same result as statusLabel.
     */
    public static String getStatusText(Status status) {
        return statusLabel(status);
    }

    /**
     * The progress box of a download row: shown while the download is queued, running or paused,
     * with its bar (moving while the size is unknown), "done / total" and, while it runs, its speed;
     * hidden otherwise. The speed is the row's (entry.speed) or the download's own.
     */
    public static void bindProgress(LinearLayout box, ProgressBar progressBar, TextView sizeView, TextView speedView,
                                    app.adapter.DownloadEntry entry, Context context) {
        DownloadInfo info = entry.info;
        Status status = info.getStatus();
        // Completed, failed, cancelled and removed downloads hide the whole box, so none of the
        // views below are updated for them.
        if (status != Status.DOWNLOADING && status != Status.QUEUED && status != Status.PAUSED) {
            box.setVisibility(View.GONE);
            return;
        }
        box.setVisibility(View.VISIBLE);
        int progress = info.getProgress();
        // A negative progress is read as unknown: while the download runs the bar spins, and
        // otherwise it sits at 0.
        progressBar.setIndeterminate(progress < 0 && status == Status.DOWNLOADING);
        progressBar.setProgress(Math.max(progress, 0));
        // For example, 12.9 MB of an unknown total shows "12.9 MB / ?".
        sizeView.setText(formatSize(info.getDownloaded()) + " / " + (info.getTotal() > 0 ? formatSize(info.getTotal()) : "?"));
        // The row's own speed wins when it is positive; otherwise Fetch's bytes per second for the
        // download is used. The speed text is blank unless the download is running.
        long speed = entry.speed > 0 ? entry.speed : info.getDownloadedBytesPerSecond();
        speedView.setText(status == Status.DOWNLOADING ? formatSize(speed) + "/s" : "");
    }

    public static void bindDownloadProgress(LinearLayout box, ProgressBar progressBar, TextView sizeView, TextView speedView,
                                            app.adapter.DownloadEntry entry, Context context) {
        bindProgress(box, progressBar, sizeView, speedView, entry, context);
    }

    /**
     * Gets a download ready to be shown: from Android 13 on, the download notifications need the
     * notification permission, which an activity asks for here when it is not granted yet.
     */
    public static void prepareDownload(Context context) {
        // Below Android 13, or from a context that is not an activity, nothing happens. Otherwise
        // the request shows the system prompt, and its answer arrives at the activity's permission
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context instanceof Activity
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
        }
    }

    public static void prepare(Context context) {
        prepareDownload(context);
    }

    /**
     * True when the signed-in user's plan is a paid one, read as the details screens read it: the
     * digits of "subscription_type" (prefs "SharedPreferences"), the last 2 or other digit
     * deciding (1 and 3 leave it as it was).
     */
    public static boolean isPremiumUser(Context context) {
        // String.valueOf turns a missing value into the text "null", whose letters are not digits
        // and so give false.
        String plan = String.valueOf(context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("subscription_type", null));
        boolean premium = false;
        // The digits are read in order, so the last decisive one wins: "12" and "21" are paid, "4"
        // and "24" are not, and "13" stays false.
        for (int i = 0; i < plan.length(); i++) {
            int digit = Character.digit(plan.charAt(i), 10);
            if (digit == 2) {
                premium = true;
            } else if (digit != 1 && digit != 3) {
                premium = false;
            }
        }
        return premium;
    }

    /** A bare dialog for the download restriction notices (the caller sets its layout). */
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // No title bar and a transparent window background, so only the caller's layout shows; a
        // back press closes the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }


    /**
     * The action icon of a download row, by status: a running or queued download pauses
     * (ActionClickListener2), a paused one resumes and a failed or cancelled one is retried
     * (DownloadActionClickListener modes 0 and 1, through the screen's IntCallback), a completed one
     * plays its file (ClickHandler 7). Other states show no icon.
     */
    public static void bindActionIcon(Context context, ImageView icon, DownloadInfo info, IntCallback callback) {
        // Enabled and visible are reset first because the default branch may have hidden this same
        // icon in an earlier call.
        icon.setEnabled(true);
        icon.setVisibility(View.VISIBLE);
        switch (info.getStatus()) {
            case DOWNLOADING:
            case QUEUED:
            case ADDED:
                icon.setImageResource(R.drawable.ic_pause);
                // Added downloads are treated like queued ones and can be paused as well.
                icon.setOnClickListener(new ActionClickListener2(context, icon, info, callback));
                return;
            case PAUSED:
                icon.setImageResource(R.drawable.ic_play_arrow);
                icon.setOnClickListener(new DownloadActionClickListener(icon, callback, info, 0));
                return;
            case FAILED:
            case CANCELLED:
                icon.setImageResource(R.drawable.ic_download_retry);
                icon.setOnClickListener(new DownloadActionClickListener(icon, callback, info, 1));
                return;
            case COMPLETED:
                icon.setImageResource(R.drawable.ic_play);
                icon.setOnClickListener(new ClickHandler(context, info, 7));
                return;
            default:
                // The listener is cleared too, so a hidden icon keeps no action from an earlier
                // status.
                icon.setOnClickListener(null);
                icon.setVisibility(View.GONE);
        }
    }

    public static void setupDownloadMenu(Context context, ImageView icon, DownloadInfo info, IntCallback callback) {
        bindActionIcon(context, icon, info, callback);
    }

    /**
     * The free-user download gate. A paid plan (isPremiumUser) downloads at once; anyone else goes
     * through DownloadGateCallback with the current download list: one download at a time, one movie
     * an hour, episodes of one season of one show an hour. callback runs when the download may start.
     */
    public static void execute(int seriesId, int season, Context context, SimpleCallback callback, boolean isMovie) {
        // The plan is checked before any download list is read, so paid users never wait on Fetch.
        if (isPremiumUser(context)) {
            callback.invoke();
            return;
        }
        // getDownloads answers asynchronously; callback runs, if at all, from DownloadGateCallback
        // once the current downloads are known.
        DownloadManagerHelper.getFetch(context).getDownloads(new DownloadGateCallback(seriesId, season, context, callback, isMovie));
    }

    public static void checkEpisodeAccess(int seriesId, int season, Context context, SimpleCallback callback, boolean isMovie) {
        execute(seriesId, season, context, callback, isMovie);
    }

    // ---------------------------------------------------------------- player

    /** Counts a view of the title the Player plays (ApiResponseCallback): the same as initSession. */
    public static void sendViewEvent(Context context, String userKey, int contentId, int contentType, String apiKey) {
        initSession(context, userKey, contentId, contentType, apiKey);
    }

    // ---------------------------------------------------------------- details (movie and series screens)

    /**
     * Counts a view of a title when its details open: POST addView with user_id (the viewer's key),
     * content_id and content_type (1 movie, 2 series), sent with the given API key. The reply is
     * not read.
     */
    public static void initSession(Context context, String userKey, int contentId, int contentType, String apiKey) {
        // Each call queues a new request, so opening the same title twice sends two view counts.
        network.NetworkManager.getRequestQueue(context).add(new AddViewRequest(AppConfig.apiUrl + "addView",
                response -> { }, new app.dispatch.ErrorHandler(15), userKey, contentId, contentType, apiKey, 0));
    }

    /** The date shown under a related title: its year, as formatDate gives it. */
    public static String formatReleaseDate(String date) {
        return formatDate(date);
    }

    /** The image URL as the image proxy takes it (the proxy fetches it as given). */
    public static String prepareProxyUrl(String url) {
        // Returns its input unchanged; getImageUrl does the encoding for the proxy.
        return url;
    }

    // ---------------------------------------------------------------- premium prompts (subscriptions)

    /** How long a premium prompt stays open before it closes by itself (its countdown). */
    public static final long PREMIUM_PROMPT_MILLIS = 15000;

    /** A premium movie was played by a user without a plan (MovieDetailsClickListener 7). */
    public static void showPremiumPrompt(Context context) {
        // Each of the four entry points only picks a title and a message; the layout, countdown
        // and buttons are the same for all of them.
        showPremiumNotice(context, "Premium Movie", "This movie is for premium members. Subscribe to a plan to watch it.");
    }

    /** A premium stream link was picked by a user without a plan (MovieDetails.playStream). */
    public static void showPremiumRequired(Context context) {
        showPremiumNotice(context, "Premium Required", "This stream is for premium members. Subscribe to a plan to play it.");
    }

    /** A premium episode or download link was picked by a user without a plan. */
    public static void showSubscriptionRequired(Context context) {
        showPremiumNotice(context, "Subscription Required", "This content needs an active subscription. Subscribe to a plan to continue.");
    }

    /** A premium series or live channel was opened by a user without a plan. */
    public static void showPremiumDialog(Context context) {
        showPremiumNotice(context, "Premium Content", "This content is for premium members. Subscribe to a plan to watch it.");
    }

    /**
     * The premium notice: icon, title and message, a countdown after which it closes by itself,
     * "Subscribe" (setupActionButton) and "Not now". Every way out cancels the countdown.
     */
    public static void showPremiumNotice(Context context, String title, String message) {
        Dialog dialog = createDialog(context);
        View view = android.view.LayoutInflater.from(context).inflate(com.calvirex.official.R.layout.dialog_restriction, null);
        dialog.setContentView(view);
        ((android.widget.ImageView) view.findViewById(com.calvirex.official.R.id.iconImageView)).setImageResource(com.calvirex.official.R.drawable.ic_premium);
        ((TextView) view.findViewById(com.calvirex.official.R.id.titleTextView)).setText(title);
        ((TextView) view.findViewById(com.calvirex.official.R.id.messageTextView)).setText(message);
        view.findViewById(com.calvirex.official.R.id.timerLayout).setVisibility(View.VISIBLE);
        TextView timerView = (TextView) view.findViewById(com.calvirex.official.R.id.timerTextView);
        // The countdown of 15000 ms, or 15 s, starts before the dialog is shown and drives
        // timerView; the same timer is handed to every exit so each one can cancel it.
        android.os.CountDownTimer timer = new CountdownTextTimer(PREMIUM_PROMPT_MILLIS, timerView, dialog, 0).start();
        // Set on the dialog itself, so closing it with a back press, which no button sees, also
        // reaches the timer.
        dialog.setOnDismissListener(new CancelTimerOnDismissListener(timer, 0));
        setupActionButton(context, dialog, (android.widget.Button) view.findViewById(com.calvirex.official.R.id.primaryButton), timer);
        android.widget.Button secondaryButton = (android.widget.Button) view.findViewById(com.calvirex.official.R.id.secondaryButton);
        secondaryButton.setText("Not now");
        secondaryButton.setOnClickListener(new CancelTimerDismissListener(timer, dialog, 0));
        dialog.show();
    }

    /**
     * The "Subscribe" button of a notice (MultiClickListener 2): it cancels the countdown (none
     * may run), closes the notice and opens Subscription, or LoginSignup for a signed-out user.
     */
    public static void setupActionButton(Context context, Dialog dialog, android.widget.Button button, android.os.CountDownTimer timer) {
        // Signed in means a "UserData" value exists in the "SharedPreferences" prefs, the same
        // test SubscriptionDetails makes before loading a plan.
        boolean signedIn = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null) != null;
        button.setText(signedIn ? "Subscribe" : "Log In");
        // The listener gets the same timer the notice started, so a press can cancel it before the
        // notice closes.
        button.setOnClickListener(new com.calvirex.official.MultiClickListener(timer, dialog, context, 2));
    }
}
