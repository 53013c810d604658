// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.playerservice.PlayerServiceClient;

/** The client's connection to the player service; kind 2 is the player service binding. */
public class ServiceBinding implements ServiceConnection {
    public final PlayerServiceClient client;
    public final int kind;

    public ServiceBinding(PlayerServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (client.serviceConnection == this) {
            client.onServiceConnected(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (client.serviceConnection == this) {
            client.onServiceDisconnected();
        }
    }
}
