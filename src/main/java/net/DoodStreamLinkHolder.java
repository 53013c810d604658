/*
 * Immutable carrier that hands one DoodStreamLink to an ActionDispatcher. Relay.parseSources
 * builds a new one for each pass_md5 answer.
 */
package net;

import manager.DoodStreamLink;

/**
 * Holds the DoodStream link (manager.DoodStreamLink) that net.ActionDispatcher type 12
 * completes with the body of the page's pass_md5 request.
 */
public final class DoodStreamLinkHolder {
    public final DoodStreamLink link;

    public DoodStreamLinkHolder(DoodStreamLink link) {
        this.link = link;
    }
}
