package app.options;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options for the image loads that transform the picture.
 */
public class ImageRequestOptions extends RequestOptions {

    /**
     * Applies transformation to the loaded bitmap. When required is false the image is left as it
     * is for types the transformation cannot handle (Glide's optionalTransform).
     */
    public RequestOptions transform(Transformation<Bitmap> transformation, boolean required) {
        return required ? transform(transformation) : optionalTransform(transformation);
    }
}
