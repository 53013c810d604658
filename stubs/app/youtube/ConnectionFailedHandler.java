// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.youtube;

/** Shows why the player could not start, in place of the player. */
public class ConnectionFailedHandler {
    public final EmbeddedPlayerView view;

    public ConnectionFailedHandler(EmbeddedPlayerView view) {
        this.view = view;
    }

    public void onFailure(InitializationResult result) {
        view.client = null;
        view.initListener = null;
        view.overlay.showStatus(describe(result));
    }

    static String describe(InitializationResult result) {
        switch (result) {
            case SERVICE_MISSING:
                return "The video player service is missing.";
            case SERVICE_VERSION_UPDATE_REQUIRED:
                return "The video player service needs an update.";
            case SERVICE_DISABLED:
                return "The video player service is disabled.";
            case SERVICE_INVALID:
                return "The video player service is not a trusted one.";
            case DEVELOPER_KEY_INVALID:
                return "The player's developer key was refused.";
            case ERROR_CONNECTING_TO_SERVICE:
                return "Could not connect to the video player service.";
            default:
                return "An error occurred while starting the video player (" + result + ").";
        }
    }
}
