package services;

/**
 * How a Google API client's connection ended up.
 */
public final class ConnectionStatus {
    public static final ConnectionStatus CONNECTED = new ConnectionStatus();
}
