/*
 * Each lookup ends in one of two calls: the raw list of streams, or onFailure with no detail.
 */
package app.youtube;

import java.util.List;

/**
 * Told the video streams NewPipe found for a YouTube URL (app.callbacks.WorkerTask type 15), or
 * that none could be had.
 */
public interface StreamCallback {
    void onStreamsLoaded(List streams);

    void onFailure();
}
