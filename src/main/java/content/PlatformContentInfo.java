/*
 * Builds the platform InputContentInfo once in the constructor and exposes it through a final
 * field. Creating it needs API 25.
 */
package content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Input content held in the platform InputContentInfo (API 25 and up).
 */
public final class PlatformContentInfo {
    public final InputContentInfo info;

    public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
