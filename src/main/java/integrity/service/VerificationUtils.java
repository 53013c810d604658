/*
 * Holds one shared ServiceLogger created with a fixed tag.
 */
package integrity.service;

public abstract class VerificationUtils {
    public static final ServiceLogger logger = new ServiceLogger("PhoneskyVerificationUtils");
}
