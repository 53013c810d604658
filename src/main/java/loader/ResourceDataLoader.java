/*
 * Holds a Resources instance and a Uri DataLoader, the pair a resource-id loader works through; it
 * has no loading methods of its own.
 */
package loader;

import android.content.res.Resources;

/**
 * Loads resource ids through a Uri loader.
 */
public final class ResourceDataLoader implements DataLoader {
    public final Resources resources;
    public final DataLoader uriLoader;

    public ResourceDataLoader(Resources resources, DataLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
