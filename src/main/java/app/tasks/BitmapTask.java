/*
 * Runs palette generation on AsyncTask's background thread and passes the result to the dispatcher
 * on the main thread; the bitmaps given to execute are never read.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.palette.graphics.Palette;

import app.callbacks.MultiDispatcher;

/**
 * Makes the palette of a loaded poster off the main thread (the builder already holds the bitmap)
 * and hands it to the callback's onGenerated on the main thread.
 */
public final class BitmapTask extends AsyncTask<Bitmap, Void, Palette> {
    public final Palette.Builder builder;
    public final MultiDispatcher callback;

    public BitmapTask(Palette.Builder builder, MultiDispatcher callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    protected Palette doInBackground(Bitmap... bitmaps) {
        // generate blocks while it extracts colors, which is why it runs here and not on the main
        // thread.
        return this.builder.generate();
    }

    @Override
    protected void onPostExecute(Palette palette) {
        // Called with whatever generate returned once the work ends; a cancelled task skips this
        // and the dispatcher hears nothing.
        this.callback.onGenerated(palette);
    }
}
