package androidx.core.view;

import contentinfo.ContentInfoWrapper;

/**
 * Content offered to a view; toCompat gives it as a ContentInfoCompat.
 */
public final class g_2 {
    public final ContentInfoCompat compat;

    public g_2(ContentInfoCompat compat) {
        this.compat = compat;
    }

    public g_2(ContentInfoWrapper wrapper) {
        this(ContentInfoCompat.toContentInfoCompat(wrapper.contentInfo));
    }

    public ContentInfoCompat toCompat() {
        return this.compat;
    }
}
