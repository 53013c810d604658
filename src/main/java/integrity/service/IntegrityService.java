/*
 * Remote interface with one call that sends a request Bundle together with a callback for the
 * reply.
 */
package integrity.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IntegrityService extends IInterface {
    void requestToken(Bundle request, IntegrityCallback callback) throws RemoteException;
}
