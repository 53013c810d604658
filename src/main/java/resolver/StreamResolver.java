/*
 * Plain mutable holder: both fields are public, start as null, and are assigned by its users.
 */
package resolver;

import player.StreamSelector;

/**
 * A link resolver asking the resolver service for a link's files (extractor.StreamSbParser):
 * baseUrl is the service's address, player receives the options built from its answer
 * (net.ActionDispatcher type 13).
 */
public class StreamResolver {
    public String baseUrl;
    public StreamSelector player;
}
