package app.request;

/**
 * Glide request options under this package's name; see app.options.ImageRequestOptions.
 */
public final class ImageRequestOptions extends app.options.ImageRequestOptions {
}
