package app.core;

/**
 * The app's configuration (app.config.AppConfig) under the name app.core.AppConfig. It adds
 * nothing: its static fields and methods are AppConfig's own, one state under every name.
 */
public final class AppConfig extends app.config.AppConfig {
    private AppConfig() {
    }
}
