// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.playerservice;

/** Where player clients come from; PlayerFragment builds its PlayerServiceClient itself. */
public final class ClientProvider {
    public static final ClientProvider INSTANCE = new ClientProvider();

    private ClientProvider() {
    }
}
