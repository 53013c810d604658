/*
 * Collects content-info values in plain fields and, on build, replays them into a
 * ContentInfoCompat.Builder.
 */
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * The ContentInfoBuilderCompat used before API 31: clip and source are set directly; the rest is set
 * through ContentInfoBuilderCompat.
 */
public final class ContentInfoBuilderCompatImpl implements ContentInfoBuilderCompat {
    public ClipData clip;
    public int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoCompat build() {
        // clip and source must be assigned before build, because the Builder is constructed from
        // them. The stored flags, link and extras are then applied as they are, including nulls.
        return new ContentInfoCompat.Builder(this.clip, this.source).setFlags(this.flags).setLinkUri(this.linkUri).setExtras(this.extras).build();
    }
}
