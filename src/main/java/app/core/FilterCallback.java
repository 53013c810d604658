package app.core;

import android.graphics.ColorFilter;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;

/**
 * Implementations get the partial key path matched so far separately from the key path being
 * resolved.
 */
public interface FilterCallback {
    void applyColorFilter(ColorFilter colorFilter, LottieValueCallback callback);

    void updateChildren(com.airbnb.lottie.model.KeyPath keyPath, int depth, ArrayList accumulator, com.airbnb.lottie.model.KeyPath currentPartialKeyPath);
}
