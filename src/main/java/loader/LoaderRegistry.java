/*
 * Single lookup method keyed by two Class objects, the model class first and the data class
 * second.
 */
package loader;

/**
 * Gives the loader registered for a model class and a data class.
 */
public interface LoaderRegistry {
    DataLoader build(Class modelClass, Class dataClass);
}
