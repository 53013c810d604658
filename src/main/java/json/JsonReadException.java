/*
 * Checked exception that keeps the underlying cause for the caller.
 */
package json;

/**
 * The JSON could not be read into the asked-for type.
 */
public class JsonReadException extends Exception {
    public JsonReadException(Throwable cause) {
        super(cause);
    }
}
