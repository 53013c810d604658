/*
 * Deserializes from the token reader's underlying reader with a fresh Gson on every call, and
 * turns any Gson JsonParseException into the project's JsonReadException so callers handle one
 * checked type.
 */
package support;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import json.JsonReadException;
import json.JsonTokenReader;

/**
 * Reads one JSON value into an instance of a class.
 */
public final class JsonValueReader {
    public final JsonTokenReader tokens;

    public JsonValueReader(JsonTokenReader tokens) {
        this.tokens = tokens;
    }

    public Object read(Class type) throws JsonReadException {
        try {
            return new Gson().fromJson(this.tokens.reader, type);
        } catch (JsonParseException e) {
            throw new JsonReadException(e);
        }
    }
}
