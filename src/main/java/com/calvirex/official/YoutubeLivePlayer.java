/*
 * Full-screen landscape activity that plays a YouTube video in a PlayerFragment. onCreate sets the
 * window to fill the screen and hide the system bars, then places the fragment in
 * fragment_container. It takes the video ID from the v query parameter of the url extra and passes
 * it, wrapped in an ErrorThrowingSupplier, to the fragment before starting playback.
 */
package com.calvirex.official;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.config.AppConfig;
import app.youtube.PlayerFragment;
import com.calvirex.official.utils.MonitorActivity;

public class YoutubeLivePlayer extends MonitorActivity {


    public PlayerFragment playerFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // From Android P onward, cutout mode NEVER keeps the content out of the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }

        if (AppConfig.flagSecure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        View decorView = getWindow().getDecorView();
        // Low profile plus hidden navigation and status bars; the system clears these flags on the
        // next user interaction.
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_youtube_player);


        playerFragment = new PlayerFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, playerFragment);
        transaction.commit();
        // getExtras must be non-null; a missing url extra makes Uri.parse throw a
        // NullPointerException.
        String url = getIntent().getExtras().getString("url");
        Log.d("test", "youtube_live: "+url);
        Uri uri = Uri.parse(url);
        // For a link like watch?v=abc123 this gives abc123; without a v parameter it is null.
        String youtubeID= uri.getQueryParameter("v");
        PlayerFragment fragment = playerFragment;
        ErrorThrowingSupplier listener = new ErrorThrowingSupplier(youtubeID);
        // The key is checked and assigned, and the listener set, before initializePlayer, so both
        // are in place when it starts.
        if (TextUtils.isEmpty("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx")) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        fragment.developerKey = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
        fragment.listener = listener;
        fragment.initializePlayer();
    }


}
