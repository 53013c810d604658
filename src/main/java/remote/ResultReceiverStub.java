/*
 * Stub on the binder side: a send arriving through IResultReceiver is forwarded unchanged to
 * owner.onEvent. A call from another process runs on a binder thread, so onEvent must tolerate
 * that thread.
 */
package remote;

import android.os.Bundle;
import android.support.v4.os.IResultReceiver;

/**
 * The local binder of a BinderParcelable: each result sent to it reaches the owner's onEvent.
 */
public final class ResultReceiverStub extends IResultReceiver.Stub implements EventCallback {
    public final BinderParcelable owner;

    public ResultReceiverStub(BinderParcelable owner) {
        this.owner = owner;
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        this.owner.onEvent(resultCode, resultData);
    }
}
