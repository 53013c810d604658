/*
 * Loads config.properties into static fields once, when the class is first used. Strings are read
 * raw, while integers and booleans go through number() and flag(), whose defaults make an absent
 * key read as 0 or false. The remaining fields are written from outside at run time, after which
 * sync() rebuilds the endpoint URLs. Every field is a public static that any code can overwrite,
 * and the endpoint fields stay null until serverUrl is set and sync() runs again.
 * createUpdateManager and getConfig keep no state and only need a Context.
 */
package app.config;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's configuration: one set of static values.
 *
 * The values come from three places:
 * - config.properties (shipped with the app, read once here): keys, colours, modes, image flags,
 *   first item layouts, and the server endpoints as paths relative to the server URL;
 * - Firebase Remote Config (app.callbacks.ResponseCallback.onComplete): serverUrl, apiUrl, apiKey
 *   and the security flags;
 * - the server's app config (com.calvirex.official.SplashCallback): the item layouts.
 * After each of the last two, sync() makes the server endpoints absolute.
 */
public class AppConfig {
    /**
     * The constructor is private, so the class is never instantiated and all of its state is
     * static.
     */
    private AppConfig() {
    }

    /**
     * Keeps every key of config.properties for the life of the process, so that onServer can read
     * the endpoint paths again on each sync().
     */
    private static final Properties SETTINGS = new Properties();

    // Firebase Remote Config
    public static String serverUrl;
    /**
     * Nothing in this class assigns serverUrl or these fields, so until outside code copies the
     * values in, the strings are null and the flags false.
     */
    public static String apiUrl;
    public static String apiKey;
    public static String musicApiUrl;
    public static String shortenerRegisterDeviceUrl;
    public static String shortenerVerifyTokenUrl;
    public static String shortenerTokenUrl;
    public static String imageCdnBaseUrl;
    public static String releaseSignature;
    public static boolean allowVpn;
    public static boolean flagSecure;
    public static boolean allowRoot;
    public static boolean verifyInstaller;
    public static boolean validateSignature;
    public static boolean allowPrivateDns;

    // Item layouts chosen by the server's app config
    public static int contentItemLayout;
    /**
     * These start as the numbers from config.properties (0 when a key is absent) and are replaced
     * when the server's app config arrives.
     */
    public static int liveTvItemLayout;
    public static int liveTvListLayout;
    public static int episodeItemLayout;

    // Server endpoints, absolute once serverUrl is known (config.properties holds them relative)
    public static String linksBase;
    /**
     * Each of these holds serverUrl followed directly by the key's path, with no separator
     * inserted, so serverUrl "s/" and path "api/x" give "s/api/x".
     */
    public static String downloadApiUrl;
    public static String registerDeviceEndpoint;
    public static String linkEndpoint;
    public static String episodesEndpoint;
    public static String resolverUrl;
    public static String resolverPrimary;
    public static String resolverSecondary;
    public static String resolverTertiary;
    public static String ipLookupUrl;

    // config.properties
    public static String jwtSecret;
    /**
     * Unlike the other strings, packageName defaults to an empty string rather than null when its
     * key is absent.
     */
    public static String packageName;
    public static String resolverKey;
    public static String accentColor;
    public static String themeColor;
    public static String primaryColor;
    public static String textColor;
    public static String buttonColor;
    public static String emptyTextColor;
    /**
     * The modes are parsed by number(), so an absent key reads as 0, and a present value that is
     * not an integer throws while the class initializes.
     */
    public static int playbackMode;
    public static int accessMode;
    public static int moviePremiumMode;
    public static int seriesPremiumMode;
    public static int movieOverlayMode;
    public static int seriesOverlayMode;
    public static int exclusiveBadgeMode;
    public static int badgeVisibilityMode;
    public static int checkVisibilityMode;
    /**
     * The flags are parsed by flag(), so only "true" in any letter case gives true; "1" or "yes"
     * give false.
     */
    public static boolean hideImages;
    public static boolean hidePosters;
    public static boolean hideAllEpisodes;
    public static boolean useImageProxy;
    public static boolean useLocalPlaceholder;
    public static boolean useLocalImages;
    public static boolean useDefaultPoster;
    public static boolean placeholderOnly;

    static {
        // The file is looked up on the classpath, and try-with-resources closes the stream even
        // when load throws.
        try (InputStream in = AppConfig.class.getResourceAsStream("/config.properties")) {
            // A missing file is not an error: every key then falls back to the default of
            // getProperty, number() or flag().
            if (in != null) {
                SETTINGS.load(in);
            }
        } catch (IOException e) {
            // Throwing from a static initializer makes the class fail to initialize, so the first
            // use raises ExceptionInInitializerError, and later uses fail as well.
            throw new IllegalStateException("config.properties unreadable", e);
        }
        jwtSecret = SETTINGS.getProperty("jwt_secret");
        packageName = SETTINGS.getProperty("package_name", "");
        resolverKey = SETTINGS.getProperty("resolver_key");
        accentColor = SETTINGS.getProperty("accent_color");
        themeColor = SETTINGS.getProperty("theme_color");
        primaryColor = SETTINGS.getProperty("primary_color");
        textColor = SETTINGS.getProperty("text_color");
        buttonColor = SETTINGS.getProperty("button_color");
        emptyTextColor = SETTINGS.getProperty("empty_text_color");
        playbackMode = number("playback_mode");
        accessMode = number("access_mode");
        moviePremiumMode = number("movie_premium_mode");
        seriesPremiumMode = number("series_premium_mode");
        movieOverlayMode = number("movie_overlay_mode");
        seriesOverlayMode = number("series_overlay_mode");
        exclusiveBadgeMode = number("exclusive_badge_mode");
        badgeVisibilityMode = number("badge_visibility_mode");
        checkVisibilityMode = number("check_visibility_mode");
        hideImages = flag("hide_images");
        hidePosters = flag("hide_posters");
        hideAllEpisodes = flag("hide_all_episodes");
        useImageProxy = flag("use_image_proxy");
        useLocalPlaceholder = flag("use_local_placeholder");
        useLocalImages = flag("use_local_images");
        useDefaultPoster = flag("use_default_poster");
        placeholderOnly = flag("placeholder_only");
        contentItemLayout = number("content_item_layout");
        liveTvItemLayout = number("live_tv_item_layout");
        liveTvListLayout = number("live_tv_list_layout");
        episodeItemLayout = number("episode_item_layout");
        // serverUrl is still null at this point, so this call sets every endpoint field to null
        // instead of building URLs.
        sync();
    }

    private static int number(String key) {
        // trim() lets padded values parse, so " 2 " gives 2, while "two" throws
        // NumberFormatException.
        return Integer.parseInt(SETTINGS.getProperty(key, "0").trim());
    }

    private static boolean flag(String key) {
        // Boolean.parseBoolean never throws; an absent key falls back to "false".
        return Boolean.parseBoolean(SETTINGS.getProperty(key, "false").trim());
    }

    /** The endpoint's path from config.properties after serverUrl; null while serverUrl is unknown. */
    private static String onServer(String key) {
        String path = SETTINGS.getProperty(key);
        // Both parts must be present, so a missing serverUrl or a missing key gives null rather
        // than a partial URL.
        return serverUrl == null || path == null ? null : serverUrl + path;
    }

    /**
     * Makes the server endpoints absolute. Runs after Remote Config is copied in and after the
     * server's app config chose the layouts.
     */
    public static void sync() {
        // Each call recomputes all ten fields from scratch, so calling it again after serverUrl
        // changes replaces every earlier value.
        linksBase = onServer("links_base");
        downloadApiUrl = onServer("download_api_url");
        registerDeviceEndpoint = onServer("register_device_endpoint");
        linkEndpoint = onServer("link_endpoint");
        episodesEndpoint = onServer("episodes_endpoint");
        resolverUrl = onServer("resolver_url");
        resolverPrimary = onServer("resolver_primary");
        resolverSecondary = onServer("resolver_secondary");
        resolverTertiary = onServer("resolver_tertiary");
        ipLookupUrl = onServer("ip_lookup_url");
    }

    /** Play's in-app update manager for the update check at launch. */
    public static AppUpdateManager createUpdateManager(Context context) {
        return AppUpdateManagerFactory.create(context);
    }

    /** The server's app config as saved at launch (prefs "SharedPreferences", key "Config"). */
    public static JSONObject getConfig(Context context) throws JSONException {
        // Reads the string saved under "Config" in the private prefs file and parses it; text that
        // is not a JSON object makes the constructor throw JSONException.
        return new JSONObject(context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("Config", null));
    }
}
