/*
 * Wraps an HTTP connection to turn a failed response into a readable message and to disconnect the
 * connection on close. getErrorMessage returns null for any 2xx status; otherwise it returns the
 * URL and status code, followed by the lines of the error body when one exists.
 */
package net;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpResponseReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpResponseReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** If there is an error, it returns the error message. */
    public final String getErrorMessage() {
        boolean isSuccessfull;
        try {
            // Integer division maps 200 through 299 to 2. A failure to read the status counts as
            // unsuccessful rather than propagating.
            isSuccessfull = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            isSuccessfull = false;
        }

        if (isSuccessfull) {
            return null;
        }

        // getResponseCode is called again here; if it throws this time, the catch returns that
        // exception's message as the result.
        try {
            StringBuilder error = new StringBuilder(
                    "Unable to fetch " + connection.getURL() + ". Failed with " + connection
                            .getResponseCode() + "\n");
            // Without an error body (or a response at all), the status line alone is the message.
            InputStream errorStream = connection.getErrorStream();
            if (errorStream == null) {
                return error.toString();
            }
            BufferedReader errorReader = new BufferedReader(
                    new InputStreamReader(errorStream));
            try {
                StringBuilder errorLines = new StringBuilder();
                String line;
                while ((line = errorReader.readLine()) != null) {
                    errorLines.append(line).append('\n');
                }
                // Every body line is followed by a newline, so a body "a\nb" adds "a\nb\n" after
                // the status line.
                return error.append(errorLines.toString()).toString();
            } finally {
                try {
                    // A failure to close is ignored, so it cannot replace the message already
                    // being returned.
                    errorReader.close();
                } catch (Exception ignored) {
                }
            }
        } catch (IOException e) {
            Logger.warning("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public final void close() {
        connection.disconnect();
    }
}
