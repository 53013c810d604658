package imaging;

import options.LoadOptions;
import resource.OtpSuccessListener;

/**
 * Turns one resource into another.
 */
public interface ActionAdapter {
    OtpSuccessListener transcode(OtpSuccessListener resource, LoadOptions options);
}
