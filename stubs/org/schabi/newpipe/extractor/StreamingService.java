// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.StreamingService (the library is not served by the registry).
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamExtractor;

import site.VideoSite;

/** A video site the extractor knows. This stand-in knows one, YouTube (see ServiceList). */
public class StreamingService {
    private final int serviceId;
    private final String name;

    public StreamingService(int serviceId, String name) {
        this.serviceId = serviceId;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    /** An extractor for the video at url; fails when url names no video of this site. */
    public StreamExtractor getStreamExtractor(String url) throws ExtractionException {
        String videoId = VideoSite.videoId(url);
        if (videoId == null) {
            throw new ExtractionException("Not a video address of " + name + ": " + url);
        }
        return new StreamExtractor(this, url, videoId);
    }
}
