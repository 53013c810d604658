package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds a g_2 (content to be received by a view) step by step.
 */
public interface d_2 {
    void j(Uri linkUri);

    void k(int flags);

    void f(Bundle extras);

    g_2 build();
}
