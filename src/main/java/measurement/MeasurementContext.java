/*
 * Lazy process-wide singleton: obtain creates the context on its first call and returns that same
 * instance on every later call.
 */
package measurement;

import android.content.Context;

/**
 * The measurement context shared by the process, made on first use.
 */
public final class MeasurementContext {
    private static MeasurementContext instance;
    public final Context context;
    public MeasurementLog log;

    private MeasurementContext(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance; after that the
     * arguments of later calls do not affect the instance returned.
     */
    public static synchronized MeasurementContext obtain(Context context, Object options, Long initTime) {
        if (instance == null) {
            // Stores the application context rather than the caller's, so an Activity passed in is
            // not kept alive by the singleton.
            instance = new MeasurementContext(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Throws IllegalStateException when component is null, through MeasurementCore.checkComponent.
     */
    public static void checkInitialized(Object component) {
        MeasurementCore.checkComponent(component);
    }
}
