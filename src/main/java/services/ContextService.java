/*
 * Keeps the given context unchanged in a final field and adds no behaviour.
 */
package services;

import android.content.Context;

/**
 * A service object created for the given context.
 */
public final class ContextService {
    public final Context context;

    public ContextService(Context context) {
        this.context = context;
    }
}
