/*
 * Holds one compile-time constant, which code that refers to CURRENT copies in when it is
 * compiled.
 */
package integrity.service;

/**
 * Version of the binder protocol that the proxy and the callback stub speak.
 */
public final class ProtocolVersion {
    public static final int CURRENT = 0;
}
