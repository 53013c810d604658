/*
 * Holds a Uri, the content resolver to read it through and a kind value; its constructor takes
 * kind first and the resolver last.
 */
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Fetches the data of a Uri through a ContentResolver.
 */
public final class m_2 implements e_2 {
    public final int kind;
    public final Uri uri;
    public final ContentResolver contentResolver;

    public m_2(int kind, Uri uri, ContentResolver contentResolver) {
        this.kind = kind;
        this.uri = uri;
        this.contentResolver = contentResolver;
    }
}
