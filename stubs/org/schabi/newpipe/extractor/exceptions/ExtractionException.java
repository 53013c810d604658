// Stand-in for NewPipe Extractor's exceptions.ExtractionException (the library is not served by the registry).
package org.schabi.newpipe.extractor.exceptions;

/** The site's answer could not be turned into streams. */
public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }

    public ExtractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
