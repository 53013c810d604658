/*
 * Mutable record of a resolved link; the referer travels with the url because the stream is
 * requested with it.
 */
package model;

/**
 * A playable or downloadable link found by a resolver: label (quality or name), type (container
 * or stream kind: "mp4", "m3u8", ...), url and referer.
 */
public class StreamOption {
    public String label;
    public String type;
    public String url;
    public String referer;

    public StreamOption(String label, String type, String url, String referer) {
        this.label = label;
        this.type = type;
        this.url = url;
        this.referer = referer;
    }
}
