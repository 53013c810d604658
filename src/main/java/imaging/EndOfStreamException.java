/*
 * Extends IOException, so callers reading headers catch it with other I/O errors; its message is
 * fixed.
 */
package imaging;

import java.io.IOException;

/**
 * Thrown when a stream ends before the bytes asked for could be read.
 */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpected end of stream");
    }
}
