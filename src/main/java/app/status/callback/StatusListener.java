/*
 * Binder interface with two callbacks, each of which is handed a Status result.
 */
package app.status.callback;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusListener extends IInterface {
    public void onStatusResult(Status status);

    public void onRequestStatus(Status status);
}
