package appupdate;

/**
 * Keeps the listeners for app-update install states.
 */
public final class AppUpdateListenerRegistry {
}
