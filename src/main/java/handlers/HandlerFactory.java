package handlers;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    /** API 28 and up: a Handler whose messages are asynchronous. */
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
