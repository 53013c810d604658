package media;

import android.graphics.Bitmap;

/**
 * One image entry of the bitmap cache; the bitmap is filled in once it is loaded.
 */
public final class DownloadEntry {
    public Bitmap bitmap;
}
