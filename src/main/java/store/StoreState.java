package store;

/**
 * The state of a store, fresh when created.
 */
public final class StoreState {
}
