package app.image;

/**
 * Corner rounding under this package's name; see app.imaging.ImageTransform.
 */
public final class ImageTransform extends app.imaging.ImageTransform {

    public ImageTransform(int radius) {
        super(radius);
    }
}
