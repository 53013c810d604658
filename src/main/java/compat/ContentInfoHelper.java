/*
 * Static forwarders to ContentInfo.Builder: newBuilder makes a builder from a clip and a source,
 * and the setters fill in the optional link URI, flags and extras before the caller builds it.
 * Every method touches an API 31 class, so callers must check the SDK level first.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Calls on the platform ContentInfo.Builder (API 31 and up).
 */
public final class ContentInfoHelper {
    /**
     * source is one of ContentInfo's SOURCE_ constants, such as SOURCE_CLIPBOARD.
     */
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
