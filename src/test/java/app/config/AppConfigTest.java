package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigTest {

    /** What ResponseCallback.onComplete does with the Remote Config values, then its sync(). */
    @Test
    public void remoteConfigFillsEveryNameAndMakesEndpointsAbsolute() {
        AppConfig.serverUrl = "http://127.0.0.1:8089/";
        AppConfig.apiUrl = AppConfig.serverUrl + "android/";
        AppConfig.apiKey = "key-1";
        AppConfig.flagSecure = true;
        AppConfig.allowPrivateDns = true;
        AppConfig.sync();

        assertEquals("http://127.0.0.1:8089/android/", config.ApiConstants.baseUrl);
        assertEquals("http://127.0.0.1:8089/android/", app.core.AppConfig.apiBaseUrl);
        assertEquals("http://127.0.0.1:8089/android/", constants.ApiConstants.baseUrl);
        assertEquals("key-1", config.ApiConstants.apiKey);
        assertTrue(config.ApiConstants.secureScreen && config.ApiConstants.secureMode);
        assertTrue(config.AppConfig.dnsCheckDisabled);
        assertEquals("http://127.0.0.1:8089/android/getMovieLinks/", config.ApiConstants.linksBase);
        assertEquals("http://127.0.0.1:8089/android/registerDevice/", AppConfig.registerDeviceEndpoint);
        assertEquals("http://127.0.0.1:8089/ip-api/json", config.ApiConstants.ipLookupUrl);
    }

    /** What SplashCallback does with the server's layout choice: the other layout names follow. */
    @Test
    public void serverLayoutsReachTheirOtherNames() {
        config.ApiConstants.contentItemLayout = 11;
        config.ApiConstants.liveTvItemLayout = 12;
        config.ApiConstants.episodeItemLayout = 13;
        config.ApiConstants.sync();

        assertEquals(11, AppConfig.itemLayout);
        assertEquals(11, config.AppConfig.titleLayoutId);
        assertEquals(12, config.AppConfig.itemLayoutId);
        assertEquals(13, AppConfig.episodeLayout);
    }
}
