package network;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue, built and started on first use (as Volley.newRequestQueue
 * builds one). Every queue name the app uses (this class's getters, the other NetworkManager,
 * RequestQueueHolder and QueueProvider classes) hands out this same instance.
 */
public final class NetworkManager extends com.android.volley.RequestQueue {
    private static NetworkManager instance;

    private NetworkManager(Context context) {
        super(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context.getApplicationContext());
            instance.start();
        }
        return instance;
    }

    public static NetworkManager getRequestQueue(Context context) {
        return getInstance(context);
    }

    public static NetworkManager getQueue(Context context) {
        return getInstance(context);
    }

    public static NetworkManager requestQueue(Context context) {
        return getInstance(context);
    }

    public static NetworkManager newRequestQueue(Context context) {
        return getInstance(context);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        add(request);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
