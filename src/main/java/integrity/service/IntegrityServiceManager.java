/*
 * Holds the state of one connection to the integrity service: context, bind intent, the bound
 * proxy and its connection, a death recipient and a set of pending tasks guarded by lock.
 * getHandler lazily starts a background HandlerThread per tag and shares it through a static map,
 * so work for the same tag runs on one thread. ServiceTask changes service, serviceConnection and
 * bound when unbinding or unlinking. When the binder is gone, failPendingTasks fails every pending
 * task with a RemoteException.
 */
package integrity.service;

import binding.ManagerDeathRecipient;
import binding.ManagerServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class IntegrityServiceManager {
    /**
     * Static and keyed by tag; since every manager uses the same tag, all instances share one
     * handler thread.
     */
    public static final HashMap handlers = new HashMap();
    public final ArrayList pendingTasks;
    public final Context context;
    public final ManagerDeathRecipient deathRecipient;
    public final String tag;
    public final ServiceLogger logger;
    public final Intent intent;
    /**
     * Holds TaskCompletionSource objects; read and cleared only while holding lock in the code
     * here.
     */
    public final HashSet pendingSet;
    public final Object lock;
    public IntegrityService service;
    public ManagerServiceConnection serviceConnection;
    public final AtomicInteger retryCounter;
    public final WeakReference weakCallbackOwner;
    public boolean bound;

    public IntegrityServiceManager(Context context, ServiceLogger logger, Intent intent) {
        this.pendingTasks = new ArrayList();
        this.pendingSet = new HashSet();
        this.lock = new Object();
        this.deathRecipient = new ManagerDeathRecipient(this, 1);
        this.retryCounter = new AtomicInteger(0);
        this.context = context;
        this.logger = logger;
        this.tag = "IntegrityService";
        this.intent = intent;
        this.weakCallbackOwner = new WeakReference(null);
    }

    public final Handler getHandler() {
        Handler handler;
        // Synchronizing on the map makes concurrent first calls start only one thread for the tag.
        synchronized (handlers) {
            if (!handlers.containsKey(this.tag)) {
                HandlerThread thread = new HandlerThread(this.tag, Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                handlers.put(this.tag, new Handler(thread.getLooper()));
            }
            handler = (Handler) handlers.get(this.tag);
        }
        return handler;
    }

    public final void failPendingTasks() {
        synchronized (this.lock) {
            java.util.Iterator iterator = this.pendingSet.iterator();
            while (iterator.hasNext()) {
                TaskCompletionSource task = (TaskCompletionSource) iterator.next();
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" : Binder has died.");
                // trySetException leaves tasks that already completed untouched. The message reads
                // "IntegrityService : Binder has died."
                task.trySetException(new RemoteException(sb.toString()));
            }
            // Cleared after the loop, so each task is failed once and none stays pending.
            this.pendingSet.clear();
        }
    }
}
