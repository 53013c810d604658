/*
 * Exposes only the DownloadError of one enqueue attempt, through error().
 */
package results;

import errors.DownloadError;

/**
 * The outcome of enqueueing one request.
 */
public interface EnqueueResult {
    DownloadError error();
}
