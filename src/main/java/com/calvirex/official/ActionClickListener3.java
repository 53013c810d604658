/*
 * Dialog button handler whose action code decides both what target must be and what a click does.
 * Code 0 opens a fixed web page from a CustomPaymentActivity's context. Codes 1 and 3 shut down a
 * Player, with 3 reaching it through a TaskCallbacks wrapper. Code 2 records the clicked index in
 * a one-slot int array, and any other code closes a TrailerPlayer found as an ActionDispatcher's
 * delegate. The caller must pass a target of the matching type, or the cast throws
 * ClassCastException.
 */
package com.calvirex.official;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.executor.TaskCallbacks;
import net.ActionDispatcher;

public final class ActionClickListener3 implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener3(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;

        switch (action) {
            case 0:
                ProgressDialog progressDialog1 = CustomPaymentActivity.progressDialog;
                CustomPaymentActivity activity = (CustomPaymentActivity) target;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://amzn.in/d/0aus57M1"));
                activity.context.startActivity(intent);
                break;

            case 1:
                Boolean completed = true;

                Player player = (Player) target;
                // Shutdown order: flag the exit, release the player, then remove the pending
                // progressUpdater from the handler, and only then finish.
                player.exitRequested = completed;
                player.releasePlayer();
                player.handler.removeCallbacks(player.progressUpdater);
                player.finish();
                break;

            case 2:
                ProgressDialog progressDialog2 = Player.loadingDialog;
                ((int[]) target)[0] = which;
                break;

            case 3:
                Boolean completed2 = true;

                Player player2 = (Player) ((TaskCallbacks) target).target;
                player2.exitRequested = completed2;
                player2.releasePlayer();
                player2.handler.removeCallbacks(player2.progressUpdater);
                player2.finish();
                break;

            default:
                ActionDispatcher dispatcher = (ActionDispatcher) target;
                dispatcher.getClass();
                TrailerPlayer.loadingDialog.hide();

                Boolean completed3 = true;

                // Unlike the Player cases, no handler callbacks are removed here; the static
                // loading dialog is hidden and the close is flagged as user-driven first.
                TrailerPlayer trailerPlayer = (TrailerPlayer) dispatcher.delegate;
                trailerPlayer.closedByUser = completed3;
                trailerPlayer.releasePlayer();
                trailerPlayer.finish();
                break;
        }
    }
}
