/*
 * Keeps the Resources and a bitmap resource so the drawable can be built later instead of at
 * construction; both references are final.
 */
package imaging;

import android.content.res.Resources;

import resource.LoadedResource;

/**
 * A drawable made from a bitmap resource only when it is asked for.
 */
public final class LazyDrawableResource implements LoadedResource {
    public final Resources resources;
    public final LoadedResource bitmapResource;

    public LazyDrawableResource(Resources resources, LoadedResource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }
}
