package resource;

/**
 * A loaded resource.
 */
public interface LoadedResource {
}
