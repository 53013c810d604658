/*
 * One method writes data to the given file; a false return reports failure.
 */
package encode;

import java.io.File;

/**
 * Writes data to a file; returns whether it succeeded.
 */
public interface Encoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
