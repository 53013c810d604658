/*
 * Immutable pair linking a call's values to the RemoteClient they came from; holder is untyped and
 * readers cast it.
 */
package holder;

import remote.RemoteClient;

/**
 * The result of an API call: the remote client it came from and the call's values.
 */
public final class ResultHandle {
    public final RemoteClient client;
    public final Object holder;

    public ResultHandle(RemoteClient client, Object holder) {
        this.client = client;
        this.holder = holder;
    }
}
