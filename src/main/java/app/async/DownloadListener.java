/*
 * Adapts Fetch's Func callback so that implementers only write onDownloadStarted; call forwards
 * the queued request to it.
 */
package app.async;

import com.tonyodev.fetch2.Func;
import com.tonyodev.fetch2.Request;

/** Told, as onDownloadStarted, that Fetch queued a request. */
public interface DownloadListener extends Func<Request> {
    void onDownloadStarted(Object request);

    @Override
    default void call(Request request) {
        onDownloadStarted(request);
    }
}
