package app.compat;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class AsyncHandlers {
    /** A Handler whose messages are asynchronous. */
    public static Handler createAsync(Looper looper) {
        return HandlerCompat.createAsync(looper);
    }
}
