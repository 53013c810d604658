/*
 * Single-value enum, so every outcome reported through it is NONE.
 */
package errors;

/**
 * Why an enqueue failed; NONE when it did not.
 */
public enum DownloadError {
    NONE
}
