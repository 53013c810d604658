package remote;

import android.os.IInterface;

/**
 * The binder a BinderParcelable sends across processes.
 */
public interface EventCallback extends IInterface {
}
