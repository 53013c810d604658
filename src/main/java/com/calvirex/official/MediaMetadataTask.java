/*
 * Publishes track metadata from the web player to the media session in two hops. A type-0 task,
 * built by MusicWebBridge.updateMetadata and run on its own thread, downloads the artwork and then
 * posts a type-1 task to the bridge's main-thread handler. The type-1 task writes the track fields
 * into MusicView, sets the session metadata and refreshes the notification. The two constructors
 * differ in argument order and in the taskType they set. The Object field art carries either the
 * album string or the Bitmap, depending on that type.
 */
package com.calvirex.official;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class MediaMetadataTask implements Runnable {
    public final Object art;
    public final MusicWebBridge bridge;
    public final String artist;
    public final long duration;
    public final String mediaTitle;
    public final String album;

    // Artwork download step: until the bitmap is loaded the fields hold the art URL, title, artist and album.
    public MediaMetadataTask(MusicWebBridge bridge, String artUrl, String title, String artist, long duration, String album) {
        this.taskType = 0;
        this.bridge = bridge;
        this.mediaTitle = artUrl;
        this.artist = title;
        this.album = artist;
        this.duration = duration;
        this.art = album;
    }


    /**
     * Main-thread publish step: here the fields hold their named values, and art holds the decoded
     * Bitmap, which may be null.
     */
    public MediaMetadataTask(MusicWebBridge bridge, String title, String artist, Bitmap bitmap, long duration, String album) {
        this.taskType = 1;
        this.bridge = bridge;
        this.mediaTitle = title;
        this.artist = artist;
        this.art = bitmap;
        this.duration = duration;
        this.album = album;
    }

    /**
     * 0 runs the download branch in run and any other value runs the publish branch; it is fixed
     * by whichever constructor was used.
     */
    public final int taskType;

    @Override
    public final void run() {
        switch (taskType) {
            case 0:{
                MusicWebBridge bridge = this.bridge;
                String artUrl = this.mediaTitle;
                // With the type-0 field layout, art holds the album, so musicUrl carries the album
                // string on to the next task.
                String musicUrl = (String) this.art;

                Bitmap bitmap = null;
                // A null or empty URL skips the download, and the track is published without art.
                if (artUrl != null && !artUrl.isEmpty()) {
                    try {
                        URLConnection connection = (HttpURLConnection) new URL(artUrl).openConnection();
                        // Bounds the worker thread's wait to 5 s for connecting and 8 s for a
                        // read; on timeout the catch below publishes without art.
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(8000);
                        connection.setDoInput(true);
                        connection.connect();
                        try (InputStream inputStream = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        }
                    } catch (Exception e) {
                        Log.w("EFMusicView", "fetchBitmap failed: " + e.getMessage());
                        bitmap = null;
                    }
                }

                // Regroups the shifted fields into the type-1 order; for example, the title stored
                // in artist goes first. Posting makes the view and session updates run on the main
                // looper rather than on this download thread.
                bridge.mainHandler.post(new MediaMetadataTask(bridge, this.artist, this.album, bitmap,duration, musicUrl));



                return;
            }
            default: {
                MusicWebBridge bridge = this.bridge;
                String title = this.mediaTitle;
                String artist = this.artist;
                Bitmap bitmap = (Bitmap)this.art;
                long duration = this.duration;

                // A null title or artist becomes an empty string in MusicView, while the builder
                // below receives the raw values.
                bridge.musicView.currentTitle = title != null ? title : "";
                bridge.musicView.currentArtist = artist != null ? artist : "";
                bridge.musicView.currentArt = bitmap;
                bridge.musicView.currentDuration = duration;
                // A new track starts at position 0 until the next updatePosition or updateState
                // call overwrites it.
                bridge.musicView.currentPosition = 0L;

                MediaMetadataCompat.Builder metaBuilder = new MediaMetadataCompat.Builder();
                metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
                metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist);
                metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, this.album);
                metaBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);

                // Art keys are set only when a bitmap was decoded, so a failed download leaves
                // them out of the metadata.
                if (bitmap != null) {
                    metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
                    metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
                    metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap);
                }

                MediaMetadataCompat updatedMetadata = metaBuilder.build();
                bridge.mediaSession.setMetadata(updatedMetadata);

                bridge.musicView.showNotification();
            }
        }
    }
}
