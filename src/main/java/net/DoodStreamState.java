/*
 * Two static strings shared by every user of the class, so a later page's values replace an
 * earlier page's. The private constructor prevents instances.
 */
package net;

/**
 * The state of a DoodStream page being scraped (net.Dispatcher kind 9): the address of its
 * pass_md5 request, and the query that ends its stream URL.
 */
public final class DoodStreamState {
    /** The address of the page's pass_md5 request. */
    public static String passMd5Url;
    /** "?token=...&expiry=": the stream URL ends with this and the time in seconds. */
    public static String tokenQuery;

    private DoodStreamState() {
    }
}
