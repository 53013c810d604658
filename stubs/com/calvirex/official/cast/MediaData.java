// Stand-in for the Casty library's MediaData, which the app keeps as com.calvirex.official.cast (not served by the registry).
package com.calvirex.official.cast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What to play on the cast device: the stream, its kind and the titles shown there. */
public class MediaData {
    private final String url;
    private final int streamType;
    private final String contentType;
    private final int mediaType;
    private final String title;
    private final String subtitle;
    private final List<String> photoUrls;

    private MediaData(Builder builder) {
        this.url = builder.url;
        this.streamType = builder.streamType;
        this.contentType = builder.contentType;
        this.mediaType = builder.mediaType;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.photoUrls = Collections.unmodifiableList(new ArrayList<>(builder.photoUrls));
    }

    public String getUrl() {
        return url;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getContentType() {
        return contentType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public static class Builder {
        private final String url;
        private int streamType;
        private String contentType;
        private int mediaType;
        private String title;
        private String subtitle;
        private final List<String> photoUrls = new ArrayList<>();

        public Builder(String url) {
            this.url = url;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder addPhotoUrl(String photoUrl) {
            photoUrls.add(photoUrl);
            return this;
        }

        public MediaData build() {
            return new MediaData(this);
        }
    }
}
