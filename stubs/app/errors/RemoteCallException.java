// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.errors;

import android.os.RemoteException;

/** A failed call to the player service, thrown unchecked. */
public class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
