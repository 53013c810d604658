package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Parses JSON text into a Gson tree.
 */
public final class JsonHelper {

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
