/*
 * Opens an e_2 data fetcher for an asset path within the given AssetManager.
 */
package model;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.e_2;

public interface AssetOpener {
    e_2 openAssetFetcher(AssetManager assetManager, String assetPath);
}
