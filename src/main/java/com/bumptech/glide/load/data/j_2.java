/*
 * Holds an asset manager, the path of the asset to open and a kind value, with no loading methods
 * of its own.
 */
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

/**
 * Fetches an asset by its path.
 */
public final class j_2 implements e_2 {
    public final AssetManager assetManager;
    public final String assetPath;
    public final int kind;

    public j_2(AssetManager assetManager, String assetPath, int kind) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
        this.kind = kind;
    }
}
