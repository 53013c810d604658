/*
 * A single-method interface; callers receive the value as Object and cast it themselves.
 */
package supply;

/**
 * Supplies one value.
 */
public interface ValueSupplier {
    Object getValue();
}
