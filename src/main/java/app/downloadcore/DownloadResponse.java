/*
 * Immutable pair of the request's success flag and its response body as a stream, both fixed at
 * construction.
 */
package app.downloadcore;

import java.io.InputStream;

/**
 * The server's answer to a slice request.
 */
public final class DownloadResponse {
    public final boolean successful;
    public final InputStream byteStream;

    public DownloadResponse(boolean successful, InputStream byteStream) {
        this.successful = successful;
        this.byteStream = byteStream;
    }
}
