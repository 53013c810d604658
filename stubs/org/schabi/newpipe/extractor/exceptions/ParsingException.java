// Stand-in for NewPipe Extractor's exceptions.ParsingException (the library is not served by the registry).
package org.schabi.newpipe.extractor.exceptions;

/** A page could not be parsed. */
public class ParsingException extends ExtractionException {
    public ParsingException(String message) {
        super(message);
    }
}
