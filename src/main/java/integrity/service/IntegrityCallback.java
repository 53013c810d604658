/*
 * Callback interface through which a Binder peer delivers one result Bundle.
 */
package integrity.service;

import android.os.Bundle;
import android.os.IInterface;

public interface IntegrityCallback extends IInterface {
    void onResult(Bundle result);
}
