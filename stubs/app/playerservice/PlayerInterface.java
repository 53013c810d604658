// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.playerservice;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

/** A player of the player service (see com.google.android.youtube.player.internal.PlayerProtocol). */
public interface PlayerInterface {
    void loadVideo(String videoId, IBinder events) throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    Bundle saveState() throws RemoteException;

    void restoreState(Bundle state) throws RemoteException;
}
