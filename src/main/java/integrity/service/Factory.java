package integrity.service;

/**
 * Creates the instance that a ScopedProvider keeps.
 */
public interface Factory extends Provider {
}
