package results;

import java.util.List;

import app.youtube.StreamCallback;
import listener.Listener;

/**
 * The request and stream callbacks of net.ActionDispatcher under their short names: a() is the
 * failure, d(body) the body of a request (listener.Listener), j(list) the YouTube streams found
 * (app.youtube.StreamCallback).
 */
public interface ResultCallback extends Listener, StreamCallback {
    void a();

    void d(String body);

    void j(List list);

    @Override
    default void onFailure() {
        a();
    }

    @Override
    default void parseSources(String body) {
        d(body);
    }

    @Override
    default void onStreamsLoaded(List streams) {
        j(streams);
    }
}
