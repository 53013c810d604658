// Stand-in for NewPipe Extractor's stream.StreamExtractor (the library is not served by the registry).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import site.VideoSite;

/**
 * The streams of one video. fetchPage asks the site (see site.VideoSite) through the Downloader
 * given to NewPipe.init; it does network I/O, so it must not run on the main thread.
 */
public class StreamExtractor {
    private final StreamingService service;
    private final String url;
    private final String videoId;
    private List<VideoStream> videoStreams;

    public StreamExtractor(StreamingService service, String url, String videoId) {
        this.service = service;
        this.url = url;
        this.videoId = videoId;
    }

    public StreamingService getService() {
        return service;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return videoId;
    }

    /**
     * Fetches again on every call, unlike the library, whose fetchPage returns at once when the
     * page is already fetched.
     */
    public void fetchPage() throws IOException, ExtractionException {
        Downloader downloader = NewPipe.getDownloader();
        if (downloader == null) {
            throw new ExtractionException("NewPipe.init was not called");
        }
        Response response = downloader.get(VideoSite.streamsUrl(VideoSite.watchUrl(videoId)));
        if (response.responseCode() == 429) {
            throw new ReCaptchaException("The site asks for a captcha", response.latestUrl());
        }
        if (response.responseCode() < 200 || response.responseCode() >= 300) {
            throw new ExtractionException("The site answered " + response.responseCode() + " for " + url);
        }
        List<VideoStream> streams = new ArrayList<>();
        for (VideoSite.Stream stream : VideoSite.videoStreams(response.responseBody())) {
            streams.add(new VideoStream(stream.url, stream.resolution, stream.format));
        }
        videoStreams = streams;
    }

    /** The video's streams, as the site listed them. */
    public List<VideoStream> getVideoStreams() throws ExtractionException {
        if (videoStreams == null) {
            // The library's extractors throw IllegalStateException here, not ExtractionException.
            throw new ExtractionException("fetchPage was not called");
        }
        return videoStreams;
    }
}
