package app.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that receives a loaded bitmap (not shown in a view).
 */
public abstract class ImageTarget extends CustomTarget<Bitmap> {

    public abstract void onBitmapLoaded(Object bitmap);

    public abstract void onBitmapFailed(Drawable drawable);

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onBitmapLoaded(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        onBitmapFailed(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
