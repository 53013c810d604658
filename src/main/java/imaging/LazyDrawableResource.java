package imaging;

import android.content.res.Resources;

import resource.OtpSuccessListener;

/**
 * A drawable made from a bitmap resource only when it is asked for.
 */
public final class LazyDrawableResource implements OtpSuccessListener {
    public final Resources resources;
    public final OtpSuccessListener bitmapResource;

    public LazyDrawableResource(Resources resources, OtpSuccessListener bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }
}
