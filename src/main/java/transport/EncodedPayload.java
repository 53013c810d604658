/*
 * Pairs an Encoding with the raw bytes; the array is kept as passed, not copied, so later writes
 * to it show through.
 */
package transport;

import encoding.Encoding;

/**
 * An event's payload bytes with their encoding.
 */
public final class EncodedPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload(Encoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
