/*
 * Single callback that reports an upload's app id, HTTP code, optional IOException, raw body bytes
 * and response headers.
 */
package measurement;

import java.io.IOException;
import java.util.Map;

/**
 * Told the outcome of an upload: the HTTP code, an error if one occurred, the body and headers.
 */
public interface UploadCallback {
    void onUploadResult(String appId, int code, IOException error, byte[] response, Map headers);
}
