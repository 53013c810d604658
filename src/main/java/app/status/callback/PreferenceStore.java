/*
 * Lazily creates one store over the "signin" preferences file and returns the saved account and
 * options strings, or null for a key that was never saved.
 */
package app.status.callback;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The stored sign-in account and options, one store per process. Reads and writes hold lock.
 */
public final class PreferenceStore {
    private static PreferenceStore instance;
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("signin", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two first calls cannot create two stores; only the application context
     * is kept, so no activity is held for the life of the process.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public String loadAccount() {
        return read("account");
    }

    public String loadOptions() {
        return read("options");
    }

    /**
     * Both getters come through here; the unlock in finally runs even when getString throws, for
     * example ClassCastException when the key holds a non-string value.
     */
    private String read(String key) {
        this.lock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }
}
