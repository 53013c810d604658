/*
 * Mutable holder with four untyped slots, filled one by one as the summary's parts are read.
 */
package builders;

/**
 * Collects the parts of the dropped-event summary while they are read.
 */
public final class MetricsBuilder {
    public Object window;
    public Object sources;
    public Object globalMetrics;
    public Object appNamespace;
}
