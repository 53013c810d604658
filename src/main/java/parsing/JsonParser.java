package parsing;

public final class JsonParser {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
