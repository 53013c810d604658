// Stand-in for Fetch2's com.tonyodev.fetch2.Request (the library is not served by the registry).
package com.tonyodev.fetch2;

import java.util.LinkedHashMap;
import java.util.Map;

/** What to download (url) and where to store it (file path), plus extra request headers. */
public class Request {
    private final String url;
    private final String file;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /** Same url and file give the same id, so a request enqueued twice names one download. */
    public int getId() {
        return 31 * url.hashCode() + file.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
