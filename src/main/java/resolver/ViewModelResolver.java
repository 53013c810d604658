package resolver;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Gives the ViewModels of a fragment or activity (ViewModelProvider with the default factory).
 */
public class ViewModelResolver extends ViewModelProvider {

    public ViewModelResolver(ViewModelStoreOwner owner) {
        super(owner);
    }
}
