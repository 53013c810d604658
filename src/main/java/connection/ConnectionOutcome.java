package connection;

/**
 * The result of connecting to an API.
 */
public final class ConnectionOutcome {
}
