/*
 * Drives the real gate through HashUtils.execute on a Robolectric Downloads activity and reads
 * each outcome one of two ways: the allow callback ran, or a notice dialog appeared. Cooldowns are
 * moved by rewriting expiry timestamps in the gate's preference file rather than by waiting an
 * hour, and a paid plan is set through the subscription_type preference.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.DownloadTestSupport;
import com.calvirex.official.Downloads;
import com.calvirex.official.R;
import com.calvirex.official.utils.HashUtils;
import com.google.android.material.button.MaterialButton;
import com.tonyodev.fetch2.Status;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The free-user download limits (HashUtils.execute, the gate's entry, and DownloadGateCallback): one download at a
 * time; one movie an hour; episodes of one season of one show an hour (the same season goes on, another season of the
 * show is offered "Continue", another show waits); a paid plan passes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadGateCallbackTest {
    private Context screen;
    private SharedPreferences limits;
    /**
     * Counts allowed downloads; ask compares it before and after a call to tell an allow from a
     * refusal.
     */
    private final AtomicInteger allowed = new AtomicInteger();

    @Before
    public void setUp() {
        AppTestEnv.start();
        screen = Robolectric.buildActivity(Downloads.class).setup().get();
        // The same preference file the gate writes its cooldown expiries and active series and
        // season to.
        limits = screen.getSharedPreferences("DownloadRestrictionsPrefs", Context.MODE_PRIVATE);
    }

    /** Asks the gate; returns the notice it showed, or null when the download was allowed. */
    private Dialog ask(int seriesId, int season, boolean movie) {
        // The count and the latest dialog are both captured first, so idleUntil can stop on
        // whichever changes: a new allow or a new notice.
        int before = allowed.get();
        Dialog last = ShadowDialog.getLatestDialog();
        HashUtils.execute(seriesId, season, screen, allowed::incrementAndGet, movie);
        AppTestEnv.idleUntil(() -> allowed.get() > before || ShadowDialog.getLatestDialog() != last);
        // A higher count wins, so an allow returns null even if a dialog also appeared.
        return allowed.get() > before ? null : ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog notice) {
        return ((TextView) notice.findViewById(R.id.titleTextView)).getText().toString();
    }

    private static String message(Dialog notice) {
        return ((TextView) notice.findViewById(R.id.messageTextView)).getText().toString();
    }

    @Test
    public void oneMovieAnHourAndOneDownloadAtATime() {
        // Taken before the ask, so the stored expiry must lie between now plus one hour (3600000
        // ms) and the time of the check plus one hour.
        long now = System.currentTimeMillis();
        assertNull(ask(0, 0, true));
        long expiry = limits.getLong("movie_cooldown_expiry", 0);
        assertTrue(expiry >= now + 3600000 && expiry <= System.currentTimeMillis() + 3600000);
        // A second movie within the hour: the notice counts down, and Wait closes it
        Dialog notice = ask(0, 0, true);
        assertEquals("Download Limit Reached", title(notice));
        assertTrue(message(notice).startsWith("Free users can download only one movie every hour."));
        // The countdown shows the hour less a few seconds, so it reads 00:59:5x while the test
        // runs within ten seconds of the first ask.
        assertTrue(((TextView) notice.findViewById(R.id.timerTextView)).getText().toString().matches("00:59:5\\d"));
        MaterialButton waitButton = notice.findViewById(R.id.secondaryButton);
        assertEquals("Wait", waitButton.getText().toString());
        waitButton.performClick();
        assertFalse(notice.isShowing());
        // Wait only dismisses the notice; the cooldown expiry is neither changed nor extended.
        assertEquals(expiry, limits.getLong("movie_cooldown_expiry", 0));
        // After the hour a movie passes again
        limits.edit().putLong("movie_cooldown_expiry", System.currentTimeMillis() - 1).apply();
        assertNull(ask(0, 0, true));

        // While a download runs, nothing else starts, movie or episode
        DownloadTestSupport.download(screen, "Running", DownloadTestSupport.slowUrl("slow/gate.mp4"), DownloadTestSupport.movie(9, "Running"));
        // Waits until the slow download really reports DOWNLOADING, so the gate sees it running.
        AppTestEnv.idleUntil(() -> !DownloadTestSupport.idsWith(screen, Status.DOWNLOADING).isEmpty());
        // Clearing the limits makes sure the refusals below come from the running download, not
        // from the movie cooldown.
        limits.edit().clear().apply();
        for (boolean movie : new boolean[]{true, false}) {
            Dialog busy = ask(1, 1, movie);
            assertEquals("Download in Progress", title(busy));
            assertEquals("You can download only one item at a time.\nPlease wait until the current download finishes.", message(busy));
        }
        // The busy refusals write nothing to the limits file.
        assertEquals(0, limits.getAll().size());
    }

    @Test
    public void episodesOfOneSeasonOfOneShowAnHour() {
        // The first episode records the series, the season and a fresh cooldown expiry.
        assertNull(ask(1, 1, false));
        long expiry = limits.getLong("season_cooldown_expiry", 0);
        assertEquals(1, limits.getInt("active_series_id", -1));
        assertEquals(1, limits.getInt("active_season_number", -1));
        // The same season goes on without a new hour
        assertNull(ask(1, 1, false));
        // The unchanged expiry shows that the same season keeps its hour rather than starting a
        // new one.
        assertEquals(expiry, limits.getLong("season_cooldown_expiry", 0));
        // Another season of the show: "Continue" only closes the notice
        Dialog otherSeason = ask(1, 2, false);
        assertEquals("Download Limit Reached", title(otherSeason));
        assertTrue(message(otherSeason).startsWith("You've already started downloading a season of this show."));
        MaterialButton continueButton = otherSeason.findViewById(R.id.primaryButton);
        assertEquals("Continue", continueButton.getText().toString());
        int before = allowed.get();
        continueButton.performClick();
        assertFalse(otherSeason.isShowing());
        // The allow count is unchanged, so Continue does not start the download.
        assertEquals(before, allowed.get());
        // Another show waits for the hour
        Dialog otherShow = ask(2, 1, false);
        // A different series gets its own refusal text and a Got it button.
        assertTrue(message(otherShow).startsWith("Free users can download episodes from only one season of one show at a time."));
        assertEquals("Got it", ((MaterialButton) otherShow.findViewById(R.id.secondaryButton)).getText().toString());
        // After the hour another show starts its own
        limits.edit().putLong("season_cooldown_expiry", System.currentTimeMillis() - 1).apply();
        // Once the expiry has passed, the other show is allowed and becomes the active series.
        assertNull(ask(2, 1, false));
        assertEquals(2, limits.getInt("active_series_id", -1));
    }

    @Test
    public void aPaidPlanIsNotLimited() {
        // A subscription_type of "2" counts as paid here, so both limits below are passed over.
        screen.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putString("subscription_type", "2").apply();
        // Both cooldowns are set an hour ahead, so any refusal would show if the plan were not
        // paid.
        limits.edit().putLong("movie_cooldown_expiry", System.currentTimeMillis() + 3600000)
                .putLong("season_cooldown_expiry", System.currentTimeMillis() + 3600000).putInt("active_series_id", 5).apply();
        assertNull(ask(0, 0, true));
        assertNull(ask(1, 2, false));
        // A free plan's digits (1, 3) do not
        screen.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putString("subscription_type", "13").apply();
        // With "13" the movie cooldown set above, still running, applies again.
        assertEquals("Download Limit Reached", title(ask(0, 0, true)));
    }
}
