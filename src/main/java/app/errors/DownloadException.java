/*
 * Unchecked, so it needs no throws clause; code carries a number alongside the message.
 */
package app.errors;

/**
 * A slice download failed; the message names the reason.
 */
public class DownloadException extends RuntimeException {
    public final int code;

    public DownloadException(String message, int code) {
        super(message);
        this.code = code;
    }
}
