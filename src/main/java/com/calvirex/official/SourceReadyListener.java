/*
 * A Volley error listener that ignores the error and hands the media source it was built with to
 * the callback's onMediaSourceReady, so a failed request still lets playback go ahead with that
 * source. Both modes do exactly the same thing.
 */
package com.calvirex.official;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.source.BaseMediaSource;

public final class SourceReadyListener implements Response.ErrorListener {
    public final int mode;
    public final PlayerMediaSourceCallback handler;
    public final BaseMediaSource mediaSource;

    public SourceReadyListener(PlayerMediaSourceCallback handler, BaseMediaSource mediaSource, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.mediaSource = mediaSource;
    }

    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        BaseMediaSource baseMediaSource = this.mediaSource;
        PlayerMediaSourceCallback playerMediaSourceCallback = this.handler;
        switch (this.mode) {
            case 0:
                {
                    ProgressDialog dialog = Player.loadingDialog;
                    // The VolleyError is never inspected, so every kind of failure leads to the
                    // same call.
                    playerMediaSourceCallback.onMediaSourceReady(baseMediaSource);
                    return;
                }
            default:
                {
                    ProgressDialog dialog = Player.loadingDialog;
                    playerMediaSourceCallback.onMediaSourceReady(baseMediaSource);
                    return;
                }
        }
    }
}
