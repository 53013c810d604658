/*
 * Reports an operation's start with its total size, its progress steps and its final status.
 */
package callbacks;

public interface IntCallback {
    void notifyStart(int totalSize);

    void notifyStop(int status);

    void notifyProgress(int size);
}
