/*
 * Loader with two construction paths: assets, which sets assetManager, assetOpener and kind, or
 * resources, which sets resources and uriLoader.
 */
package model;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * Loads assets through an AssetOpener, or resources through a Uri loader.
 */
public final class StreamLoader implements Loader {
    public AssetManager assetManager;
    public AssetOpener assetOpener;
    public int kind;
    public Resources resources;
    public Loader uriLoader;

    public StreamLoader(AssetManager assetManager, AssetOpener assetOpener, int kind) {
        this.assetManager = assetManager;
        this.assetOpener = assetOpener;
        this.kind = kind;
    }

    /**
     * The asset fields stay null and kind stays 0 on this path, so the set fields show which
     * constructor ran.
     */
    public StreamLoader(Resources resources, Loader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
