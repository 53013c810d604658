/*
 * Holder for the content URI, its clip description, the link URI and an int kind; each value is
 * stored in a final field exactly as passed, with no checks.
 */
package support;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Input content before API 25: the three values themselves.
 */
public final class ContentInfoData {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int kind;

    public ContentInfoData(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }
}
