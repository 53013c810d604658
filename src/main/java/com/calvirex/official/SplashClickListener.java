package com.calvirex.official;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import errors.UpdateException;
import logging.LogHelper;
import service.ServiceConnector;
import update.UpdateManager;
import update.UpdateService;
import update.UpdateTask;

/**
 * Actions 0 and 1 both just finish the splash. Any other action completes an update the update
 * manager has already downloaded.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    public final Splash splash;

    public SplashClickListener(Splash splash, int action) {
        this.action = action;
        this.splash = splash;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Splash splash = this.splash;
        switch (action) {
            case 0:
                String tag = Splash.TAG;
                splash.finish();
                return;
            case 1:
                String tag2 = Splash.TAG;
                splash.finish();
                return;
            default:
                // Complete the downloaded update, or report an error when the service is unbound
                UpdateManager updateManager = splash.updateManager;
                String packageName = updateManager.context.getPackageName();
                UpdateService service = updateManager.service;
                ServiceConnector connector = service.connector;
                // With no connector nothing is posted. Error -9 is logged only when the "PlayCore"
                // tag is loggable at level 6 (Log.ERROR).
                if (connector == null) {
                    Object[] errorArgs = {-9};
                    LogHelper logger = UpdateService.LOGGER;
                    logger.getClass();
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", LogHelper.format(logger.tag, "onError(%d)", errorArgs));
                    }
                    Tasks.forException(new UpdateException(-9));
                    return;
                }
                Object[] args = {packageName};
                UpdateService.LOGGER.log("completeUpdate(%s)", args);
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // The complete-update task is wrapped in a second task and posted to the
                // connector's handler, so it runs on that handler's thread.
                UpdateTask completeTask = new UpdateTask(service, taskCompletionSource, taskCompletionSource, packageName, 1);
                UpdateTask postTask = new UpdateTask(connector, taskCompletionSource, taskCompletionSource, completeTask, 2);
                connector.getHandler().post(postTask);
                taskCompletionSource.getTask();
                return;
        }
    }
}
