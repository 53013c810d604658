package values;

/**
 * A value supplied by the dependency graph.
 */
public class ProvidedValue {
}
