/*
 * Callback with two outcomes: onOptions gets a raw list of options, onFailure gets nothing.
 */
package player;

import java.util.ArrayList;

/**
 * Where a resolver (resolver.StreamResolver, net.ActionDispatcher) hands the stream options it
 * built (model.StreamOption), or its failure.
 */
public interface StreamSelector {
    void onFailure();

    void onOptions(ArrayList options);
}
