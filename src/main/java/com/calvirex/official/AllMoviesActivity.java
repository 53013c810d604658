/*
 * Opens a full-screen page that hosts HomeFragment. The window may draw past the screen limits,
 * and the navigation bar is hidden in sticky immersive mode. After setting the layout, the
 * fragment is added to fragment_container only on first creation, because a recreated activity
 * restores its fragment from the saved state.
 */
package com.calvirex.official;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvirex.official.utils.MonitorActivity;
import app.ui2.HomeFragment;

public class AllMoviesActivity extends MonitorActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lay out behind the system bars and hide the navigation bar.
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // With IMMERSIVE_STICKY, a swipe shows the navigation bar only briefly, and it hides again
        // without the app resetting these flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.activity_all_movies);

        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // activity_all_movies must contain fragment_container, or the transaction fails when it
        // executes.
        ft.add(R.id.fragment_container, new HomeFragment(), null);
        ft.commit();
    }
}
