/*
 * Holds one AttributionSource in a final public field for passing along.
 */
package app.client;

import android.content.AttributionSource;

public final class AttributionHolder {
    public final AttributionSource source;

    public AttributionHolder(AttributionSource attributionSource) {
        this.source = attributionSource;
    }
}
