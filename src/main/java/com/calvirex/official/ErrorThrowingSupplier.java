/*
 * A Gson object constructor that, instead of creating an instance, throws a JsonIOException
 * carrying the message given at construction.
 */
package com.calvirex.official;

public final class ErrorThrowingSupplier implements com.google.gson.internal.ObjectConstructor {
    public final String message;

    public ErrorThrowingSupplier(String message) {
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new com.google.gson.JsonIOException(this.message);
    }
}
