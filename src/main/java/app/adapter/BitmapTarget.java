package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.callbacks.MultiDispatcher;
import app.tasks.BitmapTask;

import java.util.concurrent.Executor;

// Receives a loaded bitmap and processes it in a background task
public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final SeriesViewHolder holder;

    public BitmapTarget(SeriesViewHolder seriesViewHolder) {
        super();
        this.holder = seriesViewHolder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        Palette.Builder builder = Palette.from(bitmap);

        // Handles the result once the background task finishes
        MultiDispatcher callback = new MultiDispatcher(this, 7);

        // Processes the loaded bitmap in the background
        BitmapTask task = new BitmapTask(builder, callback);

        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Bitmap[] bitmaps = new Bitmap[1];
        bitmaps[0] = bitmap;
        task.executeOnExecutor(executor, bitmaps);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
