package responses;

/** The stream and trailer callbacks of net.ActionDispatcher under this name; no member is called through it. */
public interface ResponseCallback {
}
