/*
 * Input and result are plain Objects, so each implementation casts its input to a database or a
 * cursor.
 */
package app.dispatch;

/**
 * Turns a database or a cursor into a result.
 */
public interface Transformer {
    Object apply(Object input);
}
