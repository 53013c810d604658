/*
 * Immutable pair like ResultHandle but with an untyped client; readers cast both fields.
 */
package holder;

/**
 * What a result is made from: the remote client and the holder of the call's values.
 */
public final class ResultSource {
    public final Object client;
    public final Object holder;

    public ResultSource(Object client, Object holder) {
        this.client = client;
        this.holder = holder;
    }
}
