// Part of the stand-in for the YouTube Android Player API and its player service (not served by the registry).
package com.google.android.youtube.player.internal;

/**
 * The Binder calls between the player client (app.playerservice) and the stand-in player service
 * (EmbeddedPlayerService). Codes 33-37 are the lifecycle calls the app's PlayerFragment makes.
 */
public final class PlayerProtocol {
    public static final String START_ACTION = "com.google.android.youtube.api.service.START";

    /** The service's first binder: hands out players. */
    public static final String BROKER = "com.google.android.youtube.player.internal.IServiceBroker";
    /** In: developer key, package name, version name. Out: result name ("SUCCESS" ...), player binder. */
    public static final int GET_EMBEDDED_PLAYER = 1;

    /** One player. */
    public static final String PLAYER = "com.google.android.youtube.player.internal.IEmbeddedPlayer";
    /** In: video id, events binder (may be null). */
    public static final int LOAD_VIDEO = 1;
    /** In: int 1 and a Surface, or int 0 to drop the surface. */
    public static final int SET_SURFACE = 2;
    /** Out: Bundle. */
    public static final int SAVE_STATE = 3;
    /** In: Bundle (may be null). */
    public static final int RESTORE_STATE = 4;
    public static final int START = 33;
    public static final int RESUME = 34;
    public static final int PAUSE = 35;
    public static final int STOP = 36;
    /** In: int 1 when the activity is finishing. */
    public static final int DESTROY = 37;

    /** Calls from a player back to its client. */
    public static final String EVENTS = "com.google.android.youtube.player.internal.IPlayerEvents";
    public static final int ON_PLAYING = 1;
    /** In: message. */
    public static final int ON_ERROR = 2;

    public static final String STATE_VIDEO_ID = "videoId";
    public static final String STATE_POSITION = "positionMs";
    public static final String STATE_PLAYING = "playing";

    private PlayerProtocol() {
    }
}
