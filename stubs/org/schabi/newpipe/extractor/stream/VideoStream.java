// Stand-in for NewPipe Extractor's stream.VideoStream (the library is not served by the registry).
package org.schabi.newpipe.extractor.stream;

/** One playable video stream: its address, its quality (resolution, e.g. "720p") and its format (e.g. "MPEG_4"). */
public class VideoStream {
    private final String url;
    private final String quality;
    private final String format;

    public VideoStream(String url, String quality, String format) {
        this.url = url;
        this.quality = quality;
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }

    /**
     * The library returns a MediaFormat here; this stub returns a string.
     */
    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return quality + " " + format + " " + url;
    }
}
