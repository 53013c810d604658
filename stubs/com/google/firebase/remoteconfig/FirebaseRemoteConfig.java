/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served to this
 * build). fetchAndActivate() reads stubs/remote_config.properties, whose ${server} placeholder is
 * the running stub server's base URL (server.StubServer, started if needed) and ${api_key} its API
 * key; getString/getBoolean/getLong then return the activated values, with Firebase's defaults
 * ("", false, 0) for keys it does not have.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import server.StubServer;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private Properties active = new Properties();
    private FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Stored only; nothing here reads it, while Firebase applies its fetch interval and
        // timeout.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches the values and activates them; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        // Reads the file and starts the server synchronously on the calling thread at every call;
        // Firebase fetches in the background and throttles by the minimum fetch interval.
        try {
            Properties fetched = fetch();
            boolean changed = !fetched.equals(active);
            synchronized (this) {
                active = fetched;
            }
            return Tasks.forResult(changed);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static Properties fetch() throws Exception {
        Properties raw = new Properties();
        File file = new File(StubServer.stubsDir(), "remote_config.properties");
        try (InputStream in = new FileInputStream(file)) {
            raw.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String server = StubServer.start();
        String apiKey = StubServer.data().apiKey();
        Properties values = new Properties();
        for (String key : raw.stringPropertyNames()) {
            values.setProperty(key, raw.getProperty(key).replace("${server}", server).replace("${api_key}", apiKey));
        }
        return values;
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    public synchronized boolean getBoolean(String key) {
        String v = active.getProperty(key, "").trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("on");
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(active.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
