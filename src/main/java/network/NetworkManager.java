/*
 * Lazily creates one Volley RequestQueue per process and starts its dispatcher threads on first
 * use. The queue uses a disk cache in the app's cache directory under "volley" and an
 * HttpURLConnection stack.
 */
package network;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue, built and started on first use (as Volley.newRequestQueue
 * builds one).
 */
public final class NetworkManager extends com.android.volley.RequestQueue {
    private static NetworkManager instance;

    private NetworkManager(Context context) {
        super(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
    }

    public static synchronized NetworkManager getRequestQueue(Context context) {
        if (instance == null) {
            // The method is synchronized, so two first callers cannot build two queues. The
            // application context is kept rather than the caller's, so the singleton holds no
            // activity.
            instance = new NetworkManager(context.getApplicationContext());
            instance.start();
        }
        return instance;
    }
}
