/*
 * Links cast session changes to the Player. On connect it loads the stream named in the Player's
 * launching intent onto the cast device. On disconnect it restarts local playback through
 * playSource, using the source type and DRM settings stored on the Player.
 */
package com.calvirex.official;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calvirex.official.cast.Casty;
import com.calvirex.official.cast.CastyPlayer;
import com.calvirex.official.cast.MediaData;
import com.google.android.exoplayer2.util.Log;

public final class CastConnectListener implements Casty.OnConnectChangeListener {
    public final String name;
    public final Player player;

    public CastConnectListener(Player player, String name) {
        this.player = player;
        this.name = name;
    }

    @Override
    public void onConnected() {
        ProgressDialog progressDialog = Player.loadingDialog;
        Player player = this.player;
        final Intent intent = player.getIntent();
        // Expects the launching intent to carry url and name extras; without a url the endsWith
        // check below throws.
        String name = intent.getExtras().getString("name");
        String url = intent.getExtras().getString("url");

        Log.d("Myurls", url + name);

        CastyPlayer castyPlayer = player.casty.getPlayer();

        // Only a .mp4 suffix selects video/mp4, and every other URL is sent as
        // application/x-mpegurl. For example, a URL with a query string after .mp4 is cast as HLS.
        String contentType;
        if (url.endsWith(".mp4")) {
            contentType = "video/mp4";
        } else {
            url.endsWith(".m3u8");
            contentType = "application/x-mpegurl";
        }

        MediaData.Builder builder = new MediaData.Builder(url)
                    .setStreamType(1)
                    .setContentType(contentType)
                    .setMediaType(1)
                    .setTitle(name)
                    .setSubtitle(player.getString(R.string.app_name))
                    .addPhotoUrl("");

        castyPlayer.loadMediaAndPlay(builder.build());
    }

    @Override
    public void onDisconnected() {
        final Player player = this.player;

        final String sourceType = player.sourceType;
        final String drmUuid = player.drmUuid;
        final String drmLicenseUri = player.drmLicenseUri;

        player.playSource(sourceType, this.name, drmUuid, drmLicenseUri);
    }
}
