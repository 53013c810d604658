/*
 * Routes touches on the player. A locked controller swallows everything, two or more fingers go to
 * the scale detector, and a lone finger left after a pinch is swallowed until it lifts. The
 * remaining events feed the tap detector and a vertical-swipe handler, where the left half of the
 * view changes window brightness and the right half changes music volume. The start position and
 * gestureStarted live here, while swipe, volume and brightness state live on the Player and are
 * reset on each down.
 */
package com.calvirex.official;

import android.media.AudioManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final Player player;

    /**
     * Touch-down position. startY advances to each handled move, so every move applies only the
     * change since the previous one.
     */
    public float startX;
    public float startY;
    public boolean gestureStarted;

    public PlayerTouchListener(Player player) {
        this.player = player;
        startX = 0;
        startY = 0;
        gestureStarted = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Player player = this.player;
        if (player.controllerLocked) return true;

        // Pinch-to-zoom requires at least 2 fingers
        if (event.getPointerCount() > 1) {
            player.scaleDetector.onTouchEvent(event);
            return true;
        }

        // After a pinch, the remaining finger cannot start a swipe or tap. isScaling clears only
        // when that finger lifts or the gesture is cancelled.
        if (player.isScaling) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                player.isScaling = false;
            }
            return true;
        }

        // Every single-finger event reaches the gesture detector before swipe handling, so taps
        // are still detected.
        player.gestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            // Reset gesture state
            gestureStarted = false;
            player.isSwiping = false;

            startX = event.getX();
            startY = event.getY();

            // Volume and brightness are snapshotted at touch-down and then adjusted as floats. The
            // -1 markers force the first change to be applied.
            player.volume = player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            player.lastVolume = -1;

            WindowManager.LayoutParams lp = player.getWindow().getAttributes();
            // A negative value means the window follows the system brightness, so 0.5 is used as
            // the starting point. The window itself is not rewritten here.
            if (lp.screenBrightness < 0) {
                lp.screenBrightness = 0.5f;
            }
            player.brightness = lp.screenBrightness;
            player.lastBrightnessPercent = -1;

            break;

            case MotionEvent.ACTION_MOVE:
            float totalDx = event.getX() - startX;
            float totalDy = event.getY() - startY;

            // Until movement passes touch slop, events are left to taps. Equal horizontal and
            // vertical movement counts as horizontal, and a rejected move leaves gestureStarted
            // false, so the next move is tested again against the down position.
            if (!gestureStarted) {
                // Wait until we exceed touch slop in one main direction
                if (Math.abs(totalDy) < player.touchSlop && Math.abs(totalDx) < player.touchSlop) {
                    return false; // Not enough movement yet; let taps go through
                }

                // We confirm it's a vertical gesture
                if (Math.abs(totalDy) > Math.abs(totalDx)) {
                    gestureStarted = true;
                    player.isSwiping = true;
                } else {
                    return false; // Not a vertical gesture, ignore
                }
            }

            if (player.isSwiping) {
                // Positive when the finger moves up. For example, with screenHeight 2000 a 100 px
                // upward move gives a delta of 0.075: brightness rises 7.5 points, or with a
                // maximum of 15, volume rises 1.125 steps.
                float distY = -(event.getY() - startY);
                startY = event.getY();

                player.gestureHandler.removeCallbacks(player.gestureHideRunnable);

                if (event.getX() < player.playerView.getWidth() / 2f) {
                    // Brightness
                    player.brightnessLayout.setVisibility(View.VISIBLE);
                    player.volumeLayout.setVisibility(View.GONE);

                    // startY has already advanced, so a move under one pixel is dropped rather
                    // than accumulated.
                    if (Math.abs(distY) < 1f) break;

                    WindowManager.LayoutParams layoutParams = player.getWindow().getAttributes();
                    float delta = (distY / player.screenHeight) * 1.5f;

                    // Clamped to 0.02..1, and the window is only rewritten when the rounded
                    // percent changes.
                    player.brightness = Math.max(0.02f, Math.min(player.brightness + delta, 1f));
                    int percent = Math.round(player.brightness * 100);

                    if (percent != player.lastBrightnessPercent) {
                        player.lastBrightnessPercent = percent;
                        layoutParams.screenBrightness = player.brightness;
                        player.getWindow().setAttributes(layoutParams);
                        player.brightnessLayout.setVisibility(View.VISIBLE);
                        player.updateIndicator(player.brightnessIndicator, false, player.brightnessPercent, percent);
                        player.brightnessPercent = percent;

                        Handler handler = player.indicatorHandler;
                        handler.removeCallbacksAndMessages(null);
                        // Clearing every indicator message first leaves a single pending hide,
                        // 1200 ms after the latest change.
                        handler.postDelayed(new PlayerHideRunnable(player, 2), 1200L);
                    }
                } else {
                    // Volume
                    player.volumeLayout.setVisibility(View.VISIBLE);
                    player.brightnessLayout.setVisibility(View.GONE);

                    if (Math.abs(distY) < 1f) break;

                    int maxVolume = player.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    float delta = (distY / player.screenHeight) * 1.5f;

                    player.volume += delta * maxVolume;
                    player.volume = Math.max(0f, Math.min(player.volume, maxVolume));

                    int volume = Math.round(player.volume);

                    if (volume != player.lastVolume) {
                        player.lastVolume = volume;
                        try {
                            player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                        } catch (SecurityException e) {
                            // If the silent call throws SecurityException, it is retried with the
                            // system volume UI shown; when that is refused too (Do Not Disturb), the
                            // volume stays as it is.
                            try {
                                player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                            } catch (SecurityException refused) {
                            }
                        }

                        player.volumeLayout.setVisibility(View.VISIBLE);
                        // Percent of maximum, truncated: step 7 of 15 gives 46.
                        int percent = (int) ((volume * 100f) / maxVolume);
                        player.updateIndicator(player.volumeIndicator, true, player.volumePercent, percent);
                        player.volumePercent = percent;

                        Handler handler = player.indicatorHandler;
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new PlayerHideRunnable(player, 2), 1200L);
                    }
                }

                return true;
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Ending a swipe schedules the gesture hide runnable after 2000 ms and consumes the
            // release.
            if (player.isSwiping) {
                player.gestureHandler.removeCallbacks(player.gestureHideRunnable);
                player.gestureHandler.postDelayed(player.gestureHideRunnable, 2000L);
                player.isSwiping = false;
                gestureStarted = false;
                return true; // gesture ended
            }
            player.isSwiping = false;
            gestureStarted = false;
            break;
        }

        // True only mid-swipe; otherwise the view's own touch handling still runs.
        return player.isSwiping;
    }
}
