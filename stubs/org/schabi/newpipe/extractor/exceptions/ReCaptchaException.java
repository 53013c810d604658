// Stand-in for NewPipe Extractor's exceptions.ReCaptchaException (the library is not served by the registry).
package org.schabi.newpipe.extractor.exceptions;

/** The site refused to answer until a captcha is solved (HTTP 429). */
public class ReCaptchaException extends ExtractionException {
    private final String url;

    public ReCaptchaException(String message, String url) {
        super(message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
