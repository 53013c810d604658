package contentinfo;

import android.view.ContentInfo;

/**
 * Holds a platform ContentInfo (API 31 and up).
 */
public final class ContentInfoWrapper {
    public final ContentInfo contentInfo;

    public ContentInfoWrapper(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }
}
