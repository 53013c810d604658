package app.core;

import android.graphics.ColorFilter;
import android.support.v4.media.session.p_2;

import java.util.ArrayList;

/**
 * Implementations get the parent holder separately from the holder whose children change.
 */
public interface FilterCallback {
    void applyColorFilter(ColorFilter colorFilter, p_2 callback);

    void updateChildren(MovieViewHolder movieViewHolder, int depth, ArrayList arrayList, MovieViewHolder parentHolder);
}
