package app.store;

/**
 * The event store could not be reached.
 */
public class StoreException extends RuntimeException {
}
