/*
 * Interface for assembling a ContentInfoCompat: set the optional link, flags and extras, then call
 * build to get the result.
 */
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds a ContentInfoCompat (content to be received by a view) step by step.
 */
public interface ContentInfoBuilderCompat {
    void setLinkUri(Uri linkUri);

    void setFlags(int flags);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
