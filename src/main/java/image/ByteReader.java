/*
 * Every call advances the stream. skip returns how many bytes it skipped and readFully how many it
 * read, which may be fewer than asked.
 */
package image;

import java.io.IOException;

/**
 * Reads an image header byte by byte.
 */
public interface ByteReader {
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    long skip(long total) throws IOException;

    int readFully(int length, byte[] buffer) throws IOException;
}
