package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Creates view models: g from the class alone, o from the class and creation extras.
 */
public interface W_2 {
    ViewModel g(Class modelClass);

    ViewModel o(Class modelClass, CreationExtras extras);
}
