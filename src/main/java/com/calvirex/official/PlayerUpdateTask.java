/*
 * A Runnable for the player with two modes. Mode 0 is the once-a-second tick: it enables or
 * disables the on-screen controller, saves or clears the resume position, shows or hides the
 * skip-intro button, and starts any stream the web view scraper has captured. It then reposts
 * player.progressUpdater after 1000 ms, so the loop keeps running until that callback is removed.
 * Any other mode only hides the two hint views.
 */
package com.calvirex.official;

import android.os.Build;
import android.view.View;

import data.resume.ResumeContentDao;

public final class PlayerUpdateTask implements Runnable {
    public final int mode;
    public final Player player;

    public PlayerUpdateTask(Player player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (this.player.exoPlayer != null) {
                    // While an external playback session is set, the on-screen controller stays
                    // off and no resume position is written.
                    if (this.player.externalSession != null) {
                        this.player.playerView.setUseController(false);
                    } else {
                        // isInPictureInPictureMode exists only from API 24, so older devices are
                        // treated as never being in picture-in-picture.
                        boolean inPictureInPicture = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.player.isInPictureInPictureMode();
                        // A locked controller or picture-in-picture leaves the controller setting
                        // as it is instead of turning it back on.
                        if (!(this.player.controllerLocked || inPictureInPicture)) {
                            this.player.playerView.setUseController(true);
                        }
                        if (this.player.exoPlayer.isPlaying()) {
                            // Within the last five seconds the resume entry is removed, otherwise the position is saved
                            if (this.player.exoPlayer.getCurrentPosition() > this.player.exoPlayer.getDuration() - 5000L) {
                                // With a duration of 600000 ms the cutoff is 595000, so a position
                                // of 596000 deletes the entry and 590000 is saved.
                                this.player.resumeDatabase.resumeContentDao().deleteByContentId(this.player.contentId);
                            } else {
                                Player player2 = this.player;
                                ResumeContentDao dao = player2.resumeDatabase.resumeContentDao();
                                long currentPosition = player2.exoPlayer.getCurrentPosition();
                                int i = player2.contentId;
                                // The position is saved in milliseconds under contentId, and only
                                // while the player is actually playing.
                                dao.updatePosition(i, currentPosition);
                            }
                        }
                    }
                }
                // When skipAvailable is 1 but there is no ExoPlayer yet, the button's visibility
                // is left unchanged.
                if (this.player.skipAvailable == 1) {
                    if (this.player.exoPlayer != null) {
                        // The skip button needs both introStart and introEnd set to something other
                        // than "" or "0". Otherwise it is hidden.
                        if(!this.player.introStart.equals("") && !this.player.introStart.equals("0") && !this.player.introStart.equals(null) && !this.player.introEnd.equals("") && !this.player.introEnd.equals("0") && !this.player.introEnd.equals(null)){
                            // Both bounds are exclusive: if introStart parses to 30000 and
                            // introEnd to 90000, a content position of 45000 shows the button,
                            // while 90000 hides it.
                            if (Player.parseTime(this.player.introStart) < this.player.exoPlayer.getContentPosition() && Player.parseTime(this.player.introEnd) > this.player.exoPlayer.getContentPosition()){
                                this.player.skipButton.setVisibility(View.VISIBLE);
                            } else {
                                this.player.skipButton.setVisibility(View.GONE);
                            }
                        }else {
                            this.player.skipButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    this.player.skipButton.setVisibility(View.GONE);
                }

                // streamOptions is filled by StreamWebViewClient in mode 2; the tick plays the
                // captured streams, destroys the scraper WebView and clears the list, so each
                // capture is played only once.
                if (!this.player.streamOptions.isEmpty()) {
                    Player player3 = this.player;
                    player3.playStreams(player3.streamOptions);
                    player3.scraperWebView.destroy();
                    player3.streamOptions.clear();
                }
                // This repost is what keeps the tick going; a run that returned without it would
                // end the loop.
                this.player.handler.postDelayed(this.player.progressUpdater, 1000);
                return;
            default:
                // Either hint view may be null, so each one is checked on its own before it is
                // hidden.
                if (this.player.primaryHint != null) {
                    this.player.primaryHint.setVisibility(View.GONE);
                }
                if (this.player.secondaryHint != null) {
                    this.player.secondaryHint.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
