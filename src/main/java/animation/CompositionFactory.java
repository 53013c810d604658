package animation;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Parses animations on the calling thread; a non-null cacheKey also caches the result.
 */
public final class CompositionFactory {
    public static LottieResult<LottieComposition> fromJsonStream(InputStream stream, String cacheKey) {
        return LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey);
    }

    public static LottieResult<LottieComposition> fromZipStream(Context context, ZipInputStream stream, String cacheKey) {
        return LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey);
    }
}
