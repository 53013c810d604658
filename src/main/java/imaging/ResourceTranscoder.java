/*
 * Converts a loaded resource into another kind, with load options guiding the conversion.
 */
package imaging;

import options.LoadOptions;
import resource.LoadedResource;

/**
 * Turns one resource into another.
 */
public interface ResourceTranscoder {
    LoadedResource transcode(LoadedResource resource, LoadOptions options);
}
