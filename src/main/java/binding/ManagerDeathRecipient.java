/*
 * Listens for the death of a bound binder and, when it dies, tells the integrity service manager
 * to fail every task still waiting. Only the manager is used when the binder dies; kind is only
 * stored.
 */
package binding;

import android.os.IBinder;

import integrity.service.IntegrityServiceManager;

/**
 * When the bound service dies, the manager fails its pending tasks.
 */
public final class ManagerDeathRecipient implements IBinder.DeathRecipient {
    public final IntegrityServiceManager manager;
    public final int kind;

    public ManagerDeathRecipient(IntegrityServiceManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void binderDied() {
        this.manager.failPendingTasks();
    }
}
