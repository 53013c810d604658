package remote;

/**
 * A client of a remote Google Play service.
 */
public abstract class RemoteClient {
}
