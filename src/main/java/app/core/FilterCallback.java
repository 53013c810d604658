package app.core;

import android.graphics.ColorFilter;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;

/**
 * Implementations get the parent holder separately from the holder whose children change.
 */
public interface FilterCallback {
    void applyColorFilter(ColorFilter colorFilter, LottieValueCallback callback);

    void updateChildren(com.airbnb.lottie.model.KeyPath movieViewHolder, int depth, ArrayList arrayList, com.airbnb.lottie.model.KeyPath parentHolder);
}
