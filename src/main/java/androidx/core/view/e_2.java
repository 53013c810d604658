package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * The d_2 used before API 31: b is the clip and c the source; the rest is set through d_2.
 */
public final class e_2 implements d_2 {
    public ClipData b;
    public int c;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void j(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void k(int flags) {
        this.flags = flags;
    }

    @Override
    public void f(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public g_2 build() {
        return new g_2(new ContentInfoCompat.Builder(this.b, this.c).setFlags(this.flags).setLinkUri(this.linkUri).setExtras(this.extras).build());
    }
}
