/*
 * Takes a URL string and queues a POST ApiKeyRequest to it on the Volley queue for the player's
 * context. A successful response goes to a MultiTypeCallback in mode 4. A failure goes to
 * SourceReadyListener in mode 1, which passes the original media source on to the callback so
 * playback can continue with it.
 */
package com.calvirex.official;

import app.dispatch.MultiTypeCallback;
import com.android.volley.Request;
import com.google.android.exoplayer2.source.BaseMediaSource;

import network.NetworkManager;

import app.adapter.ApiKeyRequest;



import java.util.function.Consumer;

public final class PlaybackSourceConsumer implements Consumer {
    public final PlayerMediaSourceCallback handler;
    public final BaseMediaSource mediaSource;
    public final Player player;

    public PlaybackSourceConsumer(Player player, PlayerMediaSourceCallback handler, BaseMediaSource mediaSource) {
        this.player = player;
        this.handler = handler;
        this.mediaSource = mediaSource;
    }

    @Override
    public final void accept(Object obj) {
        Player player = this.player;
        // The argument must be a String URL; any other type throws ClassCastException before the
        // request is queued.
        NetworkManager.getRequestQueue(player.context).add(new ApiKeyRequest(Request.Method.POST, (String) obj, new MultiTypeCallback(player, this.handler, this.mediaSource, 4), new SourceReadyListener(this.handler, this.mediaSource, 1), 26));
    }

    /**
     * Delegates to the default Consumer.andThen, so the composed consumer runs this request first
     * and then the given consumer.
     */
    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
