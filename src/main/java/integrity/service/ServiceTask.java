/*
 * Runnable that performs one of two teardown steps on an IntegrityServiceManager, chosen by kind.
 * 0 unbinds and fails pending tasks; any other value unlinks the death recipient through a service
 * connection.
 */
package integrity.service;

import binding.ManagerServiceConnection;

public final class ServiceTask extends TaskRunnable {
    public final int kind;
    public final Object target;

    public ServiceTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                IntegrityServiceManager manager = (IntegrityServiceManager) this.target;
                // The unbind happens only while a service is held, but pending tasks are failed
                // either way.
                if (manager.service != null) {
                    manager.logger.log("Unbind from service.");
                    manager.context.unbindService(manager.serviceConnection);
                    manager.bound = false;
                    manager.service = null;
                    manager.serviceConnection = null;
                }
                manager.failPendingTasks();
                break;
            }
            default: {
                IntegrityServiceManager manager = ((ManagerServiceConnection) this.target).manager;
                manager.logger.log("unlinkToDeath");
                // Requires manager.service to be non-null at this point.
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.service = null;
                manager.bound = false;
                break;
            }
        }
    }
}
