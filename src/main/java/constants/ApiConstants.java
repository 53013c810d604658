package constants;

/**
 * The app's configuration (app.config.AppConfig) under the name constants.ApiConstants. It adds
 * nothing: its static fields and methods are AppConfig's own, one state under every name.
 */
public final class ApiConstants extends app.config.AppConfig {
    private ApiConstants() {
    }
}
