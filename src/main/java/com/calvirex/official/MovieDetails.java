/*
 * Shows one movie and drives everything done from it: details, comments, related titles,
 * favourite, share, play and download. onCreate works out the viewer key from stored UserData or
 * the device id, reads premium status, registers click listeners by kind, then queues the details
 * and comments requests. Play and download both go through requestStreams, and playStream later
 * branches on streamFlag, which the caller sets just before the request. Back closes the stream
 * overlay before it leaves the screen.
 */
package com.calvirex.official;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.github.ybq.android.spinkit.SpinKitView;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.DownloadTarget;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.LoadingDialog;
import com.calvirex.official.utils.MonitorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.callbacks.ResponseCallback;
import app.config.AppConfig;
import app.model.StreamItem;
import app.ui.ClickHandler;
import network.NetworkManager;

/**
 * Detail screen for one movie (extra "ID", an int). onCreate requests the details and the
 * comments; the buttons go through MovieDetailsClickListener, the replies through MovieDetailsResponseHandler.
 * Playing and downloading share one stream list: streamFlag 0 plays the chosen stream, 1 downloads
 * it.
 */
public class MovieDetails extends MonitorActivity {
    public static final int DEFAULT_INT = 0;
    public static int currentState = 0;

    public final MovieDetails activity = this;
    // Snackbar anchors: the same root view under both names.
    public View rootView;
    public View rootLayout;
    // One loading dialog: the download lookup shows it as progress, the replies hide it as loader.
    public LoadingDialog loader;
    public LoadingDialog progress;

    // Stored "UserData" JSON; non-null means signed in. currentUser is the same value.
    public String userData = null;
    public String currentUser = null;
    // The key the server knows this viewer by: the signed-in user's ID, else the device's ANDROID_ID.
    public String userId;

    // The movie: the "ID" extra under both names.
    public int contentId;
    public int movieId;
    public String title = "";
    public String trailerUrl = "";
    public String genres = "";
    public String poster = "";
    // The link the download token is asked for (HashUtils.hash of it goes to downloadApiUrl).
    public String videoLink = "";
    public boolean isFavourite = false;
    public boolean isSubscribed = false;
    // True once this screen passed the download token check, so later downloads skip it.
    public boolean hasDownloadLink = false;
    // The details' type: 1 = premium.
    public int accessLevel = 0;
    // The details' downloadable: 1 = the download button works.
    public int downloadAccess = 0;
    // 0 = the stream list plays, 1 = it downloads.
    public int streamFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.flagSecure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Window w = getWindow();
        // Translucency is cleared and system bar backgrounds are enabled, which setStatusBarColor
        // needs before it takes effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        setContentView(R.layout.activity_movie_details);
        rootView = findViewById(R.id.rootLayout);
        rootLayout = rootView;
        loader = new LoadingDialog(this);
        progress = loader;

        SharedPreferences prefs = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        userData = prefs.getString("UserData", null);
        currentUser = userData;
        if (userData != null) {
            JsonObject user = new Gson().fromJson(userData, JsonObject.class);
            // The ID is read as an int and kept as a string, so 57 becomes "57".
            userId = String.valueOf(user.get("ID").getAsInt());
        } else {
            // Signed-out viewers are keyed by the device id, so their state follows the device
            // rather than an account.
            userId = HashUtils.getDeviceId(this);
        }
        // The same reading of subscription_type as WebSeriesDetails.
        isSubscribed = HashUtils.isPremiumUser(this);

        // The launching intent must carry extras; an absent ID key reads as 0.
        contentId = getIntent().getExtras().getInt("ID");
        movieId = contentId;
        // Example: movie 12 gives apiUrl + "getMovieDetails/12".
        videoLink = AppConfig.apiUrl + "getMovieDetails/" + movieId;
        // Runs after userId and contentId are set, because both are passed in.
        HashUtils.initSession(activity, userId, contentId, 1, AppConfig.apiKey);

        // Each button gets its own MovieDetailsClickListener kind, and the kind decides the
        // action.
        findViewById(R.id.tv_back_btn).setOnClickListener(new MovieDetailsClickListener(this, 0));
        findViewById(R.id.similarClose).setOnClickListener(new MovieDetailsClickListener(this, 1));
        findViewById(R.id.play_icon).setOnClickListener(new MovieDetailsClickListener(this, 5));
        findViewById(R.id.addToListMain).setOnClickListener(new MovieDetailsClickListener(this, 6));
        findViewById(R.id.playBtn).setOnClickListener(new MovieDetailsClickListener(this, 7));
        findViewById(R.id.streamClose).setOnClickListener(new MovieDetailsClickListener(this, 8));
        findViewById(R.id.WS_share).setOnClickListener(new MovieDetailsClickListener(this, 9));
        findViewById(R.id.downloadBtn).setOnClickListener(new MovieDetailsClickListener(this, 10));
        findViewById(R.id.favoriteBtn).setOnClickListener(new MovieDetailsClickListener(this, 11));
        findViewById(R.id.similarBtn).setOnClickListener(new MovieDetailsClickListener(this, 12));
        EditText comment = findViewById(R.id.commentsET);
        // ClickHandler kind 2 gets the comment field itself and reads its text when tapped.
        findViewById(R.id.snd).setOnClickListener(new ClickHandler(this, comment, 2));

        // parseColor throws IllegalArgumentException if themeColor is not a colour string such as
        // "#RRGGBB".
        int primaryTheme = Color.parseColor(AppConfig.themeColor);
        ((CardView) findViewById(R.id.playBtn)).setBackgroundTintList(ColorStateList.valueOf(primaryTheme));

        // Replies go to MovieDetailsResponseHandler kind 2 and errors to kind 4, the same error
        // kind the similar and comment requests use.
        NetworkManager.getRequestQueue(this).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getMovieDetails/" + contentId,
                new MovieDetailsResponseHandler(this, 2), new MovieDetailsResponseHandler(this, 4), 10));
        loadComments();
    }

    /** Asks the stream list of the movie and plays the stream picked from it. */
    public final void playMovie(int id) {
        // The flag is set before the request, so the stream picked from the reply is played, not
        // downloaded.
        streamFlag = 0;
        requestStreams(id);
    }

    /** The download gate passed: asks the stream list and downloads the stream picked from it. */
    public final void fetchStreams(int id) {
        streamFlag = 1;
        hasDownloadLink = true;
        requestStreams(id);
    }

    /** A download once the token check passed: straight to the free-user gate, then the stream list. */
    public final void startDownload(int id) {
        HashUtils.execute(0, 0, activity, new StreamListResponseHandler(this, id, 2), true);
    }

    private void requestStreams(int id) {
        // The loader stays up until a handler hides it; DetailsErrorHandler kind 9 hides it on
        // failure.
        loader.setLoading(true);
        NetworkManager.getRequestQueue(this).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getMoviePlayLinks/" + id,
                new StreamListResponseHandler(this, id, 0), new DetailsErrorHandler(this, 9), 21));
    }

    /**
     * The stream picked from the list (or matching the preferred quality). A premium link needs a
     * subscription; then it plays (Embed in EmbedPlayer, the rest in Player) or, in download mode,
     * downloads.
     */
    public final void playStream(int id, StreamItem stream) {
        // The overlay closes first, also when the stream is then refused as premium.
        showStreamList(false);
        // Example: a stream with linkType 1 and isSubscribed false stops here in both play and
        // download mode.
        if (stream.linkType == 1 && !isSubscribed) {
            HashUtils.showPremiumRequired(this);
            return;
        }
        // Download mode is checked before the player type, so an Embed stream is downloaded like
        // any other in this mode.
        if (streamFlag == 1) {
            downloadStream(id, stream);
            return;
        }
        // Embed streams need only the URL; every other type goes to Player with the ids, DRM
        // values and intro-skip range.
        if (stream.type.equals("Embed")) {
            Intent intent = new Intent(this, EmbedPlayer.class);
            intent.putExtra("url", stream.url);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, Player.class);
        intent.putExtra("contentID", id);
        intent.putExtra("SourceID", stream.id);
        intent.putExtra("Content_Type", "Movie");
        intent.putExtra("name", title);
        intent.putExtra("source", stream.type);
        intent.putExtra("url", stream.url);
        intent.putExtra("DrmUuid", stream.drmUuid);
        intent.putExtra("DrmLicenseUri", stream.drmLicenseUri);
        intent.putExtra("skip_available", stream.skipAvailable);
        intent.putExtra("intro_start", stream.introStart);
        intent.putExtra("intro_end", stream.introEnd);
        startActivity(intent);
    }

    /** Downloads one stream of this movie as "<title> <quality>.<type>", grouped under the movie. */
    private void downloadStream(int id, StreamItem stream) {
        // The group key is "movie_" plus the id, for example "movie_12", so every quality of one
        // movie lands in the same group.
        DownloadTarget target = new DownloadTarget("movie_" + id, title, poster, "Movie", title, "", poster, id, 0, 0);
        DownloadManagerHelper.startDownload(this, rootView, title + " " + stream.quality, stream.type, stream.url, "", target);
    }

    public final void showStreamList(boolean visible) {
        showOverlay(visible);
    }

    /** The stream list overlay. */
    public final void showOverlay(boolean visible) {
        // One overlay view holds the stream list; showStreamList and back both toggle it here.
        findViewById(R.id.streamOverlay).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void showSimilar(boolean visible) {
        findViewById(R.id.similarGridView).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Related movies by genre (ResponseCallback 9 fills R.id.items, or hides the panel when none). */
    public final void loadSimilar() {
        LinearLayoutCompat similar = findViewById(R.id.similarGridView);
        // The genres string from the details reply is sent with the request; before the details
        // arrive it is still "".
        NetworkManager.getRequestQueue(this).add(new ApiRequest(AppConfig.apiUrl + "getRelatedMovies/" + contentId + "/10",
                new ResponseCallback(this, similar, 9), new MovieDetailsResponseHandler(this, 4), genres, 6));
    }

    public final void loadComments() {
        // Called from onCreate; the reply goes to handler kind 5 and errors to kind 4.
        NetworkManager.getRequestQueue(this).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getComments/" + contentId + "/1",
                new MovieDetailsResponseHandler(this, 5), new MovieDetailsResponseHandler(this, 4), 8));
    }

    /** While a comment is sent the send card is disabled and shows the spinner. */
    public final void setLoading(boolean loading) {
        CardView send = findViewById(R.id.snd);
        ImageView plusIcon = findViewById(R.id.plusIcon);
        SpinKitView spinner = findViewById(R.id.view_spinner);
        // An unclickable card blocks a second send while one is in flight; the icon and spinner
        // swap so exactly one shows.
        send.setClickable(!loading);
        plusIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the stream list first.
        if (findViewById(R.id.streamOverlay).getVisibility() == View.VISIBLE) {
            showOverlay(false);
        } else {
            finish();
        }
    }
}
