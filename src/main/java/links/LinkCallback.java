/*
 * Two-way result channel: onLinksReady delivers the found list, and onFailed carries nothing.
 */
package links;

import java.util.ArrayList;

/** Receives the links a resolver found for a source (app.adapter.ClickAction items), or its failure. */
public interface LinkCallback {
    void onLinksReady(ArrayList links);

    void onFailed();
}
