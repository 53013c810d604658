/*
 * Detail screen for one web series, identified by the ID extra. onCreate reads cached Config and
 * UserData JSON from SharedPreferences to set feature toggles, the user key and the premium flag.
 * It then starts a session through HashUtils and queues Volley requests for the series details and
 * its seasons. WebSeriesDetailsResponseHandler and EpisodesResponseListener receive the results,
 * and the integer code given to each handler selects its behaviour; clicks go to
 * WebSeriesDetailsClickHandler the same way. When the player returns, onActivityResult reads
 * episodeList and launches the next episode under the same access and premium rules.
 */
package com.calvirex.official;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.config.AppConfig;
import com.android.volley.Request;
import com.github.ybq.android.spinkit.SpinKitView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jetradarmobile.snowfall.SnowfallView;
import com.calvirex.official.utils.MonitorActivity;
import com.calvirex.official.utils.HashUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.adapter.EpisodeAdapter;
import adapter.SeasonDetailsRequest;
import app.adapter.EpisodesResponseListener;
import app.dispatch.ErrorHandler;
import app.ui.ClickHandler;
import app.model.Episode;
import network.NetworkManager;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;

public class WebSeriesDetails extends MonitorActivity {
    /**
     * Holds Episode objects; onActivityResult casts its entries to Episode and indexes them by the
     * position the player returns.
     */
    public ArrayList episodeList;
    public ImageView favouriteIcon;
    public ImageView trailerIcon;
    public MaterialSpinner seasonSpinner;

    public EpisodeAdapter episodeAdapter;
    public static final int DEFAULT_INT = 0;
    public String description;
    public String releaseDate;
    public String title;
    public String genres;
    public String poster;
    public String banner;
    public int contentId;
    public int seriesType;
    public int seriesId;
    public int userId;
    public String userData = null;
    public String userKey = null;
    public String trailerUrl;
    public boolean isPremium = false;
    public int episodeItemType = 0;
    public View rootLayout;
    public int accountId = 0;
    public final WebSeriesDetails activity = this;
    public Boolean isFavourite = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays when the config
        // enables it.
        if (AppConfig.flagSecure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        Drawable d = ContextCompat.getDrawable(activity, R.drawable.back_icon);

        // parseColor throws IllegalArgumentException if themeColor is not a recognised colour
        // string.
        int color = Color.parseColor(AppConfig.themeColor);
        DrawableCompat.setTint(d, color);

        setContentView(R.layout.activity_tv_show);
        rootLayout = findViewById(R.id.rootLayout);
        SharedPreferences sharedPreferences = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        String data = sharedPreferences.getString("Config", null);
        // If Config was never saved, data is null, Gson returns null for it, and the doc.get calls
        // below throw. This screen relies on Config having been stored earlier.
        JsonObject doc = new Gson().fromJson(data, JsonObject.class);

        doc.get("ad_type").getAsInt();
        int commentsEnabled = doc.get("webseries_comments").getAsInt();
        // Comment controls are wired only when webseries_comments is 1; otherwise the add-comment
        // row keeps its layout visibility and gets no listeners.
        if (commentsEnabled == 1) {
            LinearLayout comment = findViewById(R.id.addCommentMain);
            comment.setVisibility(View.VISIBLE);

            comment.setOnClickListener(new WebSeriesDetailsClickHandler(this, 9));
            findViewById(R.id.viewAll).setOnClickListener(new WebSeriesDetailsClickHandler(this, 10));
            findViewById(R.id.comments_close).setOnClickListener(new com.calvirex.official.WebSeriesDetailsClickHandler(this, 1));

            CardView cardView = findViewById(R.id.snd);
            EditText editText = findViewById(R.id.commentsET);

            cardView.setOnClickListener(new ClickHandler(this, editText, 5));
        }


        int onscreenEffect = doc.get("onscreen_effect").getAsInt();
        SnowfallView snowfallView = findViewById(R.id.snowfallView);
        // Only 1 shows the snowfall; 0 and any unknown value hide it.
        switch (onscreenEffect) {
            case 0:
                snowfallView.setVisibility(View.GONE);
                break;
            case 1:
                snowfallView.setVisibility(View.VISIBLE);
                break;
            default:
                snowfallView.setVisibility(View.GONE);

        }

        episodeItemType = doc.get("webSeriesEpisodeitemType").getAsInt();


        SharedPreferences getdata = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        // When UserData is stored, its ID fills both userId and accountId, which otherwise stay 0.
        if (getdata.getString("UserData", null) != null) {
            userData = getdata.getString("UserData", null);
            JsonObject object = new Gson().fromJson(userData, JsonObject.class);
            userId = object.get("ID").getAsInt();
            accountId = object.get("ID").getAsInt();
        }
        // String.valueOf turns a missing subscription_type into the text null, whose letters all
        // fall into the default case and leave isPremium false.
        String sub = String.valueOf(getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("subscription_type", null));
        // Each character is checked in turn, and the last deciding one wins: 2 sets premium, 1 and
        // 3 keep the previous result, and any other digit or character clears it. For example, 21
        // and 23 give true, while 24 gives false.
        for (int i = 0; i < sub.length(); i++) {
            int n = Character.digit(sub.charAt(i), 10);
            switch (n) {
                case 1:
                    break;
                case 2:
                    isPremium = true;
                    break;
                case 3:
                    break;
                default:
                    isPremium = false;
                    break;
            }
        }

        Intent intent = getIntent();
        // getExtras must be non-null; a missing ID reads as 0 from the Bundle.
        contentId = intent.getExtras().getInt("ID");
        favouriteIcon = findViewById(R.id.wsBackdrop);
        trailerIcon = findViewById(R.id.wsThumb);

        ImageView backBtn = findViewById(R.id.tv_back_btn);



        // Identifies the viewer by the user ID when UserData exists, and otherwise by the device's
        // ANDROID_ID.
        if (userData != null) {
            userKey = String.valueOf(userId);
        } else {
            userKey = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // Both branches pass the same string as userKey. The 2 here also appears in the comments
        // URL built by loadComments.
        if (userData != null) {
            HashUtils.initSession(activity, String.valueOf(userId), contentId, 2, AppConfig.apiKey);
        } else {
            HashUtils.initSession(activity, userKey, contentId, 2, AppConfig.apiKey);
        }

        backBtn.setOnClickListener(new WebSeriesDetailsClickHandler(this, 0));

        RequestQueue queue = NetworkManager.getRequestQueue(this);
        String tvShowsDetailsURL = AppConfig.apiUrl + "getWebSeriesDetails/" + contentId;
        // Volley runs this request asynchronously and delivers the response on the main thread, so
        // handler code 0 runs only after onCreate returns.
        ApiKeyRequest stringRequest = new ApiKeyRequest(
                Request.Method.GET,
                tvShowsDetailsURL,
                new WebSeriesDetailsResponseHandler(this, 0),
                new ErrorHandler(24),
                11
        );
        queue.add(stringRequest);


        findViewById(R.id.play_icon).setOnClickListener(new WebSeriesDetailsClickHandler(this, 5));
        findViewById(R.id.addToListMain).setOnClickListener(new WebSeriesDetailsClickHandler(this, 6));

        RequestQueue queue2 = NetworkManager.getRequestQueue(this);
        String seasonsURL = AppConfig.apiUrl + "getSeasons/" + contentId;
        // Season list request, handled by code 6 of the same handler class. Like the details
        // request, its order of arrival relative to the first request is not fixed.
        ApiKeyRequest getSeasons = new ApiKeyRequest(
                Request.Method.GET,
                seasonsURL,
                new WebSeriesDetailsResponseHandler(this, 6),
                new ErrorHandler(24),
                9
        );
        queue2.add(getSeasons);
        // Assigned after the seasons request is queued, yet still before its response, because
        // that delivery waits for this main-thread method to finish.
        seasonSpinner = findViewById(R.id.seasons_spinner);
        findViewById(R.id.WS_share).setOnClickListener(new WebSeriesDetailsClickHandler(this, 7));
        findViewById(R.id.favoriteBtn).setOnClickListener(new WebSeriesDetailsClickHandler(this, 8));

        // The same theme colour used for the back icon tint, here applied to the play and
        // add-to-list cards.
        int primaryTheme = Color.parseColor(AppConfig.themeColor);

        CardView playBtn = findViewById(R.id.playBtn);
        playBtn.setBackgroundTintList(ColorStateList.valueOf(primaryTheme));

        CardView addBtn = findViewById(R.id.addToListBtn);
        addBtn.setBackgroundTintList(ColorStateList.valueOf(primaryTheme));

    }

    /**
     * Queues a SeasonDetailsRequest to getSeasonDetails with the season index and show name. The
     * EpisodesResponseListener receives the same index and name, plus the caller's map and season
     * name, for handling the reply.
     */
    public final void loadSeasonDetails(int seasonIndex, String tvShowName, HashMap hashMap, String seasonName) {
        String seasonURL = AppConfig.apiUrl + "getSeasonDetails";
        RequestQueue queue = NetworkManager.getRequestQueue(this);
        SeasonDetailsRequest request = new SeasonDetailsRequest(
                seasonURL,
                new EpisodesResponseListener(this, hashMap, tvShowName, seasonIndex, seasonName),
                new ErrorHandler(24),
                seasonIndex,
                tvShowName
        );

        queue.add(request);
    }

    public final void animateViewVisibility(boolean isVisible) {
        View myView = findViewById(R.id.comments_panel);
        ViewGroup root = findViewById(R.id.rootLayout);

        Slide slideTransition = new Slide(Gravity.BOTTOM);
        slideTransition.setDuration(500);
        slideTransition.addTarget(R.id.comments_panel);
        // beginDelayedTransition must come before the visibility change so the 500 ms bottom slide
        // animates it. Only comments_panel is targeted, so other changes in root are not animated.
        TransitionManager.beginDelayedTransition(root, slideTransition);

        myView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBackPressed() {
        ConstraintLayout constraintLayout = findViewById(R.id.viewAllMain);
        // Back first closes the viewAllMain overlay if it is open; only a back press with the
        // overlay hidden finishes the activity.
        if (constraintLayout.getVisibility() == View.VISIBLE) {
            constraintLayout.setVisibility(View.GONE);
        } else {
            finish();
        }

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        EditText editText = findViewById(R.id.commentsET);
        // On a touch down outside the focused comment field, focus is dropped and the keyboard is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // While editText is focused, getCurrentFocus returns a view, so v is non-null in the
            // branch where it is used.
            View v = getCurrentFocus();
            if (editText.isFocused()) {
                Rect outRect = new Rect();
                editText.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event still goes to super, so the tap also reaches whatever view was touched.
        return super.dispatchTouchEvent(event);
    }

    /**
     * While loading is true, the send card is not clickable and the plus icon is swapped for a
     * spinner; false restores the icon and clickability.
     */
    public final void setLoading(boolean loading) {
        CardView addToList = findViewById(R.id.snd);
        ImageView plusIcon = findViewById(R.id.plusIcon);
        SpinKitView spinner = findViewById(R.id.view_spinner);
        if (loading) {
            addToList.setClickable(false);
            plusIcon.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
        } else {
            plusIcon.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            addToList.setClickable(true);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the player launched from this class; RESULT_OK arrives with the
        // returned Current_List_Position.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                int previousIndex = data.getIntExtra("Current_List_Position", DEFAULT_INT);
                // The next episode is one past the returned index, and get throws
                // IndexOutOfBoundsException when that index is not below the list size. A missing
                // extra reads as DEFAULT_INT 0, so index 1 plays.
                int currentIndex = previousIndex + 1;
                Episode episode1 = (Episode) episodeList.get(currentIndex);
                int sourceHost1 = episode1.sourceId;
                String sourceName1 = episode1.name;
                String url1 = episode1.url;
                String source1 = episode1.source;
                int skipAvialable1 = episode1.skipAvailable;
                String introStart1 = episode1.introStart;
                String introEnd1 = episode1.introEnd;
                int access1 = episode1.accessType;

                // accessType 0 plays for everyone; any other value needs isPremium, otherwise the
                // premium dialog shows and nothing launches.
                if (access1 == 0) {
                    Intent intent3 = new Intent(WebSeriesDetails.this, Player.class);
                    intent3.putExtra("contentID", contentId);
                    intent3.putExtra("SourceID", sourceHost1);
                    intent3.putExtra("name", sourceName1);
                    intent3.putExtra("source", source1);
                    intent3.putExtra("url", url1);
                    intent3.putExtra("skip_available", skipAvialable1);
                    intent3.putExtra("intro_start", introStart1);
                    intent3.putExtra("intro_end", introEnd1);
                    intent3.putExtra("Content_Type", "WebSeries");
                    intent3.putExtra("Current_List_Position", currentIndex);
                    // Another episode follows the one being launched when previousIndex + 2 is
                    // below the size. With 5 episodes and 2 returned, index 3 plays and 4 < 5
                    // gives Yes; with 3 returned, index 4 plays and 5 < 5 gives No.
                    if (previousIndex + 2 < episodeList.size()) {
                        intent3.putExtra("Next_Ep_Avilable", "Yes");
                    } else {
                        intent3.putExtra("Next_Ep_Avilable", "No");
                    }
                    // Relaunching with request code 1 brings the result back here, chaining
                    // playback through the list.
                    WebSeriesDetails.this.startActivityForResult(intent3, 1);
                } else {
                    if (isPremium) {
                        Intent intent3 = new Intent(WebSeriesDetails.this, Player.class);
                        intent3.putExtra("contentID", contentId);
                        intent3.putExtra("SourceID", sourceHost1);
                        intent3.putExtra("name", sourceName1);
                        intent3.putExtra("source", source1);
                        intent3.putExtra("url", url1);
                        intent3.putExtra("skip_available", skipAvialable1);
                        intent3.putExtra("intro_start", introStart1);
                        intent3.putExtra("intro_end", introEnd1);
                        intent3.putExtra("Content_Type", "WebSeries");
                        intent3.putExtra("Current_List_Position", currentIndex);
                        if (previousIndex + 2 < episodeList.size()) {
                            intent3.putExtra("Next_Ep_Avilable", "Yes");
                        } else {
                            intent3.putExtra("Next_Ep_Avilable", "No");
                        }
                        WebSeriesDetails.this.startActivityForResult(intent3, 1);
                    } else {
                        HashUtils.showPremiumDialog(activity);
                        return;
                    }
                }
            }
        }
    }

    public final void loadComments() {
        RequestQueue queue = NetworkManager.getRequestQueue(activity);
        // Fetches comments for this series, with the trailing 2 matching the value given to
        // HashUtils.initSession; response handler code 3 handles the reply.
        String commentsUrl = AppConfig.apiUrl + "getComments/" + contentId + "/2";
        ApiKeyRequest commentsRequest = new ApiKeyRequest(
                Request.Method.GET,
                commentsUrl,
                new WebSeriesDetailsResponseHandler(this, 3),
                new ErrorHandler(24),

                8
        );
        queue.add(commentsRequest);
    }


}
