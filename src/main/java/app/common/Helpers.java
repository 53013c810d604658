package app.common;

import com.google.gson.Gson;

/**
 * JSON reading and string joining for the callbacks.
 */
public final class Helpers {

    public static <T> T parseJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static String concat(StringBuilder builder, String part1, String part2) {
        builder.append(part1);
        builder.append(part2);
        return builder.toString();
    }
}
