/*
 * Base activity that builds the watcher dialogs on creation and starts a one-second Timer running
 * ActivityStateTask. When AppConfig.allowPrivateDns is false, it also registers PrivateDnsCallback
 * for network changes. The task and the callback read the shared context field and cast it back to
 * Activity. onDestroy stops the timer and unregisters the callback, so subclasses that override it
 * must call super.
 */
package com.calvirex.official.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.Timer;

import holder.OwnedValue;

import androidx.appcompat.app.AppCompatActivity;

import app.executor.TaskCallbacks;

import app.config.AppConfig;

public abstract class MonitorActivity extends AppCompatActivity {
    Context context;
    // Kept so that onDestroy can stop them
    Timer timer;
    PrivateDnsCallback privateDnsCallback;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before any helper is built, because ActivityStateTask and PrivateDnsCallback read
        // it.
        this.context = this;
        OwnedValue dialogHolder = new OwnedValue(this);
        NoInternetDialog.attach(dialogHolder);
        ConfirmDialog confirmDialog = new ConfirmDialog(this.context, 1);
        TaskCallbacks taskCallbacks = new TaskCallbacks(this.context);
        timer = new Timer();
        // Delay 0 makes the first check run at once; every run happens on the Timer's own thread,
        // not the UI thread.
        timer.scheduleAtFixedRate(new ActivityStateTask(this, dialogHolder, confirmDialog, taskCallbacks), 0, 1000);
        if (!AppConfig.allowPrivateDns) {
            ConfirmDialog confirmDialog2 = new ConfirmDialog(this.context, 0);
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no ConnectivityManager, privateDnsCallback stays null, which onDestroy checks
            // before unregistering.
            if (connectivityManager != null) {
                privateDnsCallback = new PrivateDnsCallback(this, confirmDialog2);
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), privateDnsCallback);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops future runs; a run already in progress can still finish.
        timer.cancel();
        if (privateDnsCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(privateDnsCallback);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
