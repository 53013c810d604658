/*
 * Call query as often as needed, passing projection and selectionArgs through each time; close
 * ends use of the provider.
 */
package fonts;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries a font provider; close releases it.
 */
public interface ContentQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
