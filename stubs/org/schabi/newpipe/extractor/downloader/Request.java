// Stand-in for NewPipe Extractor's downloader.Request (the library is not served by the registry).
package org.schabi.newpipe.extractor.downloader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One HTTP request the extractor asks its Downloader to make. */
public class Request {
    private final String httpMethod;
    private final String url;
    private final Map<String, List<String>> headers;
    private final byte[] dataToSend;

    /**
     * Takes no Localization, so unlike the library's Request, this one never adds localization
     * headers to the ones it is given.
     */
    public Request(String httpMethod, String url, Map<String, List<String>> headers, byte[] dataToSend) {
        this.httpMethod = httpMethod;
        this.url = url;
        this.headers = headers != null ? Collections.unmodifiableMap(new LinkedHashMap<>(headers))
                : Collections.emptyMap();
        this.dataToSend = dataToSend;
    }

    public String httpMethod() {
        return httpMethod;
    }

    public String url() {
        return url;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    /** The body to send, or null for none. */
    public byte[] dataToSend() {
        return dataToSend;
    }
}
