/*
 * Gives access to a committed content item's URIs and description, plus requestPermission and the
 * underlying info object as an Object.
 */
package app.input.impl;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentImpl {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getInputContentInfo();

    void requestPermission();
}
