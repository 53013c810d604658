package app.json;

import com.google.gson.Gson;

/**
 * Reads JSON text into a Gson type.
 */
public final class JsonHelper {

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
