/*
 * Plays premium movie 2 on MovieDetails against the stub server under three account states
 * prepared by SubsTestSupport. The prompt is found with SubsTestSupport.premiumPrompt, which gives
 * null when none is shown. setUp saves the server settings and fixes ANDROID_ID before any screen
 * opens. Each test must then set the account state before playPremiumMovie builds the screen,
 * because the tap reads that state.
 */
package com.calvirex.official.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.LoginSignup;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.R;
import com.calvirex.official.Splash;
import com.calvirex.official.Subscription;
import com.calvirex.official.SubsTestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job H6: the premium prompt a user without a plan meets (here: playing premium movie 2), its "Subscribe" button
 * leading to Subscription, or to LoginSignup when signed out, and its countdown; a user whose plan the server holds
 * is let through once the launch has verified it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PremiumPromptTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
        // A fixed ANDROID_ID gives every test the same device identifier.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "premium-test-device");
    }

    /** Opens premium movie 2, waits for its details and taps Play. */
    private static MovieDetails playPremiumMovie() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetails.class).putExtra("ID", 2);
        MovieDetails details = Robolectric.buildActivity(MovieDetails.class, intent).setup().get();
        // Play is tapped only after accessLevel reads 1, so the tap works on the loaded premium
        // details rather than on the screen's starting values.
        AppTestEnv.idleUntil(() -> details.accessLevel == 1);
        details.findViewById(R.id.playBtn).performClick();
        return details;
    }

    @Test
    public void freeUserIsSentToSubscription() {
        SubsTestSupport.signedInUser(context);
        MovieDetails details = playPremiumMovie();
        // A user signed in without a plan gets the prompt, titled with the movie's name.
        Dialog dialog = SubsTestSupport.premiumPrompt();
        assertNotNull(dialog);
        assertEquals("Premium Movie", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        TextView subscribe = dialog.findViewById(R.id.primaryButton);
        assertEquals("Subscribe", subscribe.getText().toString());
        // Clicking Subscribe closes the prompt first, and the next screen is started from the
        // details activity.
        subscribe.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Subscription.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutUserIsSentToLoginAndThePromptClosesByItself() {
        SubsTestSupport.signOut(context);
        MovieDetails details = playPremiumMovie();
        Dialog dialog = SubsTestSupport.premiumPrompt();
        TextView login = dialog.findViewById(R.id.primaryButton);
        assertEquals("Log In", login.getText().toString());
        // The started activity is read from details, so LoginSignup is launched by the movie
        // screen itself.
        login.performClick();
        assertEquals(LoginSignup.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // "Not now" closes it; left alone, it closes when its countdown ends
        details.findViewById(R.id.playBtn).performClick();
        Dialog second = SubsTestSupport.premiumPrompt();
        second.findViewById(R.id.secondaryButton).performClick();
        assertFalse(second.isShowing());
        details.findViewById(R.id.playBtn).performClick();
        Dialog third = SubsTestSupport.premiumPrompt();
        // The countdown runs on the main looper, so idling one second past
        // HashUtils.PREMIUM_PROMPT_MILLIS lets it end. The prompt closes by itself, and no screen
        // is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HashUtils.PREMIUM_PROMPT_MILLIS + 1000));
        assertFalse(third.isShowing());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void planVerifiedAtLaunchPassesTheGate() {
        // An admin activated plan 12 on the server; the launch signs in again and verifies it
        Splash splash = SubsTestSupport.planUserVerifiedAtLaunch(context);
        assertTrue(splash.isFinishing());

        playPremiumMovie();
        assertNull(SubsTestSupport.premiumPrompt());
    }
}
