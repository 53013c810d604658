package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.palette.graphics.Palette;

import app.callbacks.MultiDispatcher;
import app.target.ImageTarget;
import app.tasks.BitmapTask;

import java.util.concurrent.Executor;

// Receives a loaded bitmap and processes it in a background task
public final class BitmapTarget extends ImageTarget {
    public final SeriesViewHolder holder;

    public BitmapTarget(SeriesViewHolder seriesViewHolder) {
        super();
        this.holder = seriesViewHolder;
    }

    @Override
    public void onBitmapLoaded(Object bitmap) {
        Bitmap bitmapObj = (Bitmap) bitmap;
        Palette.Builder pair = Palette.from(bitmapObj);

        // Handles the result once the background task finishes
        MultiDispatcher callback = new MultiDispatcher(this, 7);

        // Processes the loaded bitmap in the background
        BitmapTask task = new BitmapTask(pair, (MultiDispatcher) callback);

        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Bitmap[] bitmaps = new Bitmap[1];
        bitmaps[0] = bitmapObj;
        task.executeOnExecutor(executor, bitmaps);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }
}
