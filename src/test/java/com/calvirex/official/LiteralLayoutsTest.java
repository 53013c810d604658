/*
 * Checks layouts that app code names by raw resource number instead of by R constant. Each layout
 * is inflated under R.style.AppTheme into a throwaway FrameLayout. The test then checks that every
 * view ID listed for it is found and has the expected class, either directly or through a
 * superclass. A layout or view whose number changes or no longer matches then fails here with the
 * layout and view numbers in the message. isA does the class check by simple name, walking up the
 * superclass chain.
 */
package com.calvirex.official;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The layouts the code names by number inflate under the app's theme and hold the views the code looks up in them,
 * of the types it casts them to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiteralLayoutsTest {
    /**
     * Each row is a layout ID followed by pairs of a view ID and an expected simple class name, so
     * a row's length is always odd. Raw numbers match only while the generated resource IDs keep
     * their values, which can shift when resources are added or removed. R constants are used
     * where the code names the view that way.
     */
    private static final Object[][] LAYOUTS = {
        {2131558436, 2131363144, "SwipeRefreshLayout", 2131362461, "TextView"},
        {2131558461, R.id.btnExit, "Button"},
        {2131558473, 2131363316, "TextView", 2131362217, "TextView"},
        {2131558478, 2131362135, "CardView", 2131362523, "ImageView", 2131363244, "TextView", 2131362278, "TextView",
            2131362958, "MaterialButton", 2131362356, "MaterialButton"},
        {2131558479, 2131362958, "MaterialButton", 2131362356, "MaterialButton"},
        {2131558481, 2131362958, "MaterialButton", 2131362356, "MaterialButton"},
        {2131558485, R.id.snackbar_text, "TextView"},
        {2131558499, 2131361810, "ImageView", 2131362304, "RecyclerView"},
        {2131558500, 2131362911, "ImageView", 2131361917, "TextView", 2131363110, "TextView",
            2131362922, "LinearLayout", 2131362921, "ProgressBar", 2131362923, "TextView", 2131363077, "TextView",
            2131362196, "ImageView"},
        {2131558501, 2131362911, "ImageView", 2131361917, "TextView", 2131363134, "TextView", 2131363110, "TextView",
            2131362922, "LinearLayout", 2131362921, "ProgressBar", 2131362923, "TextView", 2131363077, "TextView",
            2131361981, "ImageView", 2131362196, "ImageView"},
        {2131558505, R.id.episode_title_text, "TextView"},
        {2131558508, R.id.card, "CardView", R.id.thumbnail, "ImageView", R.id.title, "TextView",
            R.id.subtitleView, "TextView", R.id.downloadStatusIcon, "ImageView", R.id.actionsLayout, "LinearLayout"},
        {2131558523, 2131362715, "RecyclerView", 2131361868, "View", 2131361865, "SwipeRefreshLayout",
            2131362708, "LinearLayout", 2131362720, "TextView"},
        {2131558524, 2131363353, "RecyclerView", 2131361900, "View", 2131361938, "SwipeRefreshLayout",
            2131363350, "LinearLayout", 2131363033, "TextView"},
        {2131558528, 2131362102, "Button", 2131362101, "Button", 2131362099, "Button"},
        {2131558529, R.id.container, "LinearLayout", R.id.poster_image, "RoundedImageView", R.id.title, "TextView"},
        {2131558540, 2131361851, "TextView", 2131361850, "ImageView", 2131362624, "CardView", 2131363049, "CardView",
            2131361879, "LinearLayout", 2131363044, "TextView"},
        {2131558567, 2131361863, "CardView", 2131361864, "ImageView", 2131361866, "TextView", 2131361867, "TextView",
            2131361879, "LinearLayout", 2131363048, "CardView", 2131363044, "TextView", 2131363155, "CardView",
            2131363161, "TextView", R.id.poster_card, "CardView", R.id.poster_image, "ImageView",
            R.id.title, "TextView", R.id.subtitle, "TextView", R.id.overlay_view, "View",
            R.id.details_card, "CardView", R.id.duration_text, "TextView", R.id.badge_card, "CardView",
            R.id.rating_text, "TextView"},
        {2131558571, 2131362711, "CardView", 2131362712, "TextView", 2131362713, "TextView", 2131362714, "TextView",
            2131361879, "LinearLayout", 2131362716, "ConstraintLayout"},
        {2131558606, R.id.snackbar_text, "TextView"},
        {2131558620, 2131363316, "TextView", 2131362217, "TextView"},
        {2131558624, 2131362958, "MaterialButton", 2131362356, "MaterialButton"},
        {2131558654, R.id.cardDefaultHome, "CardView", R.id.txtDefaultHomeSubtitle, "TextView",
            R.id.cardTmdbApi, "CardView", R.id.textViewApiSubtitle, "TextView", R.id.cardPlaybackQuality, "CardView",
            R.id.textViewPlaybackQualitySubtitle, "TextView", R.id.cardDownloadQuality, "CardView",
            R.id.textViewDownloadQualitySubtitle, "TextView", R.id.switchBlockNotifyFeature, "SwitchCompat",
            R.id.switchRequestNotificationAccess, "SwitchCompat"},
        {2131558657, R.id.tv_card_view, "CardView", R.id.tag, "TextView", R.id.details_card, "CardView",
            R.id.duration_text, "TextView", R.id.card_view, "CardView", R.id.poster_card, "CardView",
            R.id.card, "CardView", R.id.badge_card, "CardView"},
        {2131558661, 2131362535, "RelativeLayout", 2131361845, "RoundedImageView", 2131361846, "TextView",
            2131362567, "LinearLayout", 2131362812, "LinearLayout", 2131362655, "MaterialButton"},
        {2131558662, 2131361851, "TextView", 2131361850, "ImageView", 2131362624, "CardView", 2131363049, "CardView",
            2131361879, "LinearLayout", 2131363044, "TextView"},
        {2131558665, 2131361872, "TextView", 2131361916, "TextView", 2131361795, "TextView", 2131361909, "ImageView",
            2131361907, "CardView"},
        {2131558669, 2131362048, "TrackSelectionView", 2131363136, "TrackSelectionView", 2131362046, "View",
            2131363135, "View", 2131362213, "View", 2131363265, "Button", 2131363266, "Button"},
        {2131558672, 2131362818, "TextView", 2131362276, "TextView", 2131362945, "TextView", 2131362910, "ImageView",
            2131363267, "MaterialButton", 2131362241, "TextView", 2131362240, "CardView"},
    };

    @Test
    public void inflateWithTheirViews() throws Exception {
        // Only create() is run, which is enough to have a themed context for inflation.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // AppCompat and Material views such as MaterialButton check the theme when they are
        // inflated, so the app theme is applied before any layout is built.
        activity.setTheme(R.style.AppTheme);
        // A single parent is reused for every layout; it only supplies layout params.
        FrameLayout parent = new FrameLayout(activity);
        for (Object[] layout : LAYOUTS) {
            // Because attachToRoot is false, the root takes its layout params from the parent but
            // is not added to it, so the parent stays empty across the loop.
            View root = LayoutInflater.from(activity).inflate((Integer) layout[0], parent, false);
            // Steps two at a time: layout[i] is the view ID and layout[i + 1] is its expected
            // class name.
            for (int i = 1; i < layout.length; i += 2) {
                View view = root.findViewById((Integer) layout[i]);
                // Names the layout and view numbers so a failure shows which pair broke.
                String where = "layout " + layout[0] + ", view " + layout[i];
                assertNotNull(where, view);
                // The message includes the class actually found, to show the mismatch.
                assertTrue(where + " is a " + view.getClass().getName(), isA(view.getClass(), (String) layout[i + 1]));
            }
        }
    }

    /**
     * Walks from the class up through its superclasses, comparing simple names without packages.
     * For example, AppCompatTextView checked against "TextView" fails on the first step and
     * matches on the second. "View" matches every view, and any class with the same simple name in
     * another package also matches.
     */
    private static boolean isA(Class<?> type, String simpleName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        // Reached once the chain passes Object without a match.
        return false;
    }
}
