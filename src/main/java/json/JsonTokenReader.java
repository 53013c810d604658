/*
 * Wraps a Gson JsonReader over the given Reader. All reading and closing goes through the public
 * reader field.
 */
package json;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

/**
 * Reads JSON tokens from a character stream.
 */
public final class JsonTokenReader {
    public final JsonReader reader;

    public JsonTokenReader(Reader in) {
        this.reader = new JsonReader(in);
    }
}
