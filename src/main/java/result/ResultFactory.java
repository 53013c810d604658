/*
 * Single-method interface, so a lambda or a method reference can implement it.
 */
package result;

/**
 * Creates the result object of an API call.
 */
public interface ResultFactory {
    Object createResult();
}
