/*
 * Pairs a page address with its result listener. Both are typed Object, so readers such as Relay
 * cast url to String and listener to StreamSelector or ExtractListener.
 */
package net;

/**
 * A DoodStream page being scraped (net.Dispatcher kind 9): its address, and the listener
 * (listener.ExtractListener, a player.StreamSelector) that gets the stream options or the failure.
 */
public final class DoodStreamPage {
    public final Object url;
    public final Object listener;

    public DoodStreamPage(Object url, Object listener) {
        this.url = url;
        this.listener = listener;
    }
}
