/*
 * Opens and returns an e_2 data fetcher for the given Uri.
 */
package loaders;

import android.net.Uri;

import com.bumptech.glide.load.data.e_2;

public interface UriFetcherFactory {
    e_2 openDataFetcher(Uri uri);
}
