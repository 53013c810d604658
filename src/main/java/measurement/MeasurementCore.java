/*
 * Abstract core that holds the measurement components and the upload bookkeeping; subclasses
 * supply the readiness, scheduling and upload steps. All the static check helpers reduce to
 * checkComponent, so a caller can fail fast with IllegalStateException before it touches a
 * component that was never set.
 */
package measurement;

import java.util.ArrayList;

/**
 * The measurement core: stored state, configuration, logging, event sending and the upload queue.
 */
public abstract class MeasurementCore {
    public MeasurementState state;
    public PreferenceStore prefs;
    public Config config;
    public MeasurementLogger logger;
    public EventSender eventSender;
    public EventStore store;
    public NetworkMonitor network;
    /** Ids of the rows in the upload under way. */
    public ArrayList pendingIds;
    /** Ids of rows already marked for retry. */
    public ArrayList retryIds;
    public long nextUploadTime;
    /** When uploads were disabled, in elapsed realtime; 0 while enabled. */
    public long uploadDisabledAt;
    public boolean uploadInProgress;

    public abstract boolean isReady();

    public abstract void checkInitialized();

    public abstract WorkerThread scheduler();

    public abstract MeasurementLog log();

    public abstract DataStore dataStore();

    public abstract void updateSchedule();

    public abstract boolean hasMoreData();

    public abstract void uploadData();

    public abstract void finishUpload();

    /**
     * Shared null guard: null throws IllegalStateException with "Component not created", and any
     * non-null object passes without further checks.
     */
    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * These wrappers only narrow the parameter type; none of them checks anything beyond null.
     */
    public static void checkPrefs(PreferenceStore prefs) {
        checkComponent(prefs);
    }

    public static void checkEventSender(EventSender sender) {
        checkComponent(sender);
    }

    public static void requireReady(Object component) {
        checkComponent(component);
    }

    /**
     * Flag values are read per app id, so the same flag can hold different values for different
     * app ids.
     */
    public interface Config {
        boolean isEnabled(String appId, Flags.BooleanFlag flag);

        long getLong(String appId, LongFlag flag);
    }

    public interface WorkerThread {
        void checkOnWorkerThread();
    }

    public interface DataStore {
        void reset();
    }
}
