/*
 * Relays the outcome of a nested extraction back to the extractor that launched it. Both callback
 * methods cast target to StreamSbParser and forward to that object's own callback, one for results
 * and one for errors.
 */
package action;

import java.util.ArrayList;

import callback.ResultCallback;
import extractor.StreamSbParser;

/**
 * Passes what a nested extractor found (the StreamSB link of a resolver answer, type 12) on to the
 * callback of the extractor that started it.
 */
public final class ActionWrapper implements ResultCallback {
    /**
     * Must be a StreamSbParser, or both callbacks throw ClassCastException.
     */
    public final Object target;
    public final int type;

    public ActionWrapper(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onResult(ArrayList list) {
        ((StreamSbParser) target).callback.onResult(list);
    }

    @Override
    public void onError() {
        ((StreamSbParser) target).callback.onError();
    }
}
