/*
 * A single untyped get method; Factory extends this interface.
 */
package integrity.service;

public interface Provider {
    Object get();
}
