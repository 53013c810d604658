package com.google.gson;

/**
 * Thrown when Gson cannot make or fill an instance, e.g. for an unusable collection type.
 */
public class f_2 extends JsonParseException {
    public f_2(String message) {
        super(message);
    }
}
