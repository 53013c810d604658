package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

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
        androidx.emoji2.text.q_2 pair = new androidx.emoji2.text.q_2(bitmapObj);

        // Handles the result once the background task finishes
        MultiDispatcher callback = new MultiDispatcher(this, 7);

        // Processes the loaded bitmap in the background
        BitmapTask task = new BitmapTask((androidx.emoji2.text.q_2) pair, (MultiDispatcher) callback);

        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Bitmap[] bitmaps = new Bitmap[1];
        bitmaps[0] = (Bitmap) pair.d;
        task.executeOnExecutor(executor, bitmaps);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }
}
