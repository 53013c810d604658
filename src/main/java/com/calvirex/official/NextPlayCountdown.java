package com.calvirex.official;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

public final class NextPlayCountdown extends CountDownTimer {

    public final Player player;

    public NextPlayCountdown(Player player) {
        // Runs 5000 ms in total and ticks every 100 ms.
        super(5000, 100);
        this.player = player;
    }

    @Override
    public final void onFinish() {
        Player player = this.player;
        player.countdownText.setText("Playing Now");
        Intent intent = new Intent();
        intent.putExtra("Current_List_Position", player.currentListPosition);
        // The result has to be set before finish() to reach the caller.
        player.setResult(Activity.RESULT_OK, intent);
        player.exitRequested = true;
        player.releasePlayer();
        // Stops the periodic progressUpdater so it does not run after the player is released.
        player.handler.removeCallbacks(player.progressUpdater);
        player.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4950 ms shows "Playing Next In 4Sec".
        this.player.countdownText.setText("Playing Next In " + (millisUntilFinished / 1000) + "Sec");
    }
}
