/*
 * Starts the live YouTube player for a live_tv entry and follows it until its stream lookup
 * request reaches StubServer. Robolectric does not bind services on its own, so the test builds
 * EmbeddedPlayerService itself and registers its binder for bindService on that component. The
 * player view gets its handle through the service. Once the view has a surface, the lookup goes
 * out, and the status view is checked last.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.view.View;

import app.youtube.EmbeddedPlayerView;

import com.google.android.youtube.player.internal.EmbeddedPlayerService;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job F16: a YouTube live video in the YouTube player fragment, through the player service. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeLivePlayerTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void liveVideoIsLoadedIntoTheServicePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The player service (in the app, so signed as the app) as the system binds it
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Puts a signature on the app's own package info before the service is bound, so any code
        // reading the app's signatures finds one.
        own.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        // onBind returns the binder that the activity's bindService call will then receive.
        IBinder broker = Robolectric.setupService(EmbeddedPlayerService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EmbeddedPlayerService.class), broker);

        // The YouTube live channel's address
        String url = StubServer.data().list("live_tv").get(2).getAsJsonObject().get("url").getAsString();
        Intent intent = new Intent(app, YoutubeLivePlayer.class).putExtra("url", url);
        YoutubeLivePlayer live = Robolectric.buildActivity(YoutubeLivePlayer.class, intent).setup().get();

        EmbeddedPlayerView view = live.playerFragment.playerView;
        assertNotNull(view);
        // The handle is set only after the service connection completes, so it is polled.
        AppTestEnv.idleUntil(() -> view.playerHandle != null);
        // The window gives the player its surface (Robolectric does not create surfaces by itself)
        view.surfaceCreated(view.surfaceView.getHolder());
        // The request log records the method, the path and the URL-encoded query, so the expected
        // line is built in the same form.
        String asked = "GET /youtube/streams?url=" + URLEncoder.encode("https://www.youtube.com/watch?v=stublive1", "UTF-8");
        AppTestEnv.idleUntil(() -> StubServer.requests().contains(asked));
        assertEquals(View.GONE, view.overlay.statusView.getVisibility());
    }
}
