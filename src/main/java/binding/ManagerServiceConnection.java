/*
 * Abstract ServiceConnection base that keeps a fixed reference to the integrity service manager;
 * subclasses supply the connect and disconnect callbacks.
 */
package binding;

import android.content.ServiceConnection;

import integrity.service.IntegrityServiceManager;

/**
 * The manager's connection to the bound service.
 */
public abstract class ManagerServiceConnection implements ServiceConnection {
    public final IntegrityServiceManager manager;

    public ManagerServiceConnection(IntegrityServiceManager manager) {
        this.manager = manager;
    }
}
