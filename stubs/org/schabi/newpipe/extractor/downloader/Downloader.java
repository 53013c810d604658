// Stand-in for NewPipe Extractor's downloader.Downloader (the library is not served by the registry).
package org.schabi.newpipe.extractor.downloader;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

import java.io.IOException;

/** Makes the extractor's HTTP requests; the app supplies one through NewPipe.init. */
public abstract class Downloader {

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;

    public Response get(String url) throws IOException, ReCaptchaException {
        return execute(new Request("GET", url, null, null));
    }
}
