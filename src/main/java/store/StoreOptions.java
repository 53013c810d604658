package store;

/**
 * Options a store is created with.
 */
public final class StoreOptions {
}
