package theme;

/**
 * The app's configuration (app.config.AppConfig) under the name theme.AppTheme (the monitor's
 * integrity dialog reads its accent colour here). It adds nothing: its static fields and methods
 * are AppConfig's own, one state under every name.
 */
public final class AppTheme extends app.config.AppConfig {
    private AppTheme() {
    }
}
