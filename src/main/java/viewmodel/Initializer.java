/*
 * Pairs a view model class with its Function1 factory; both are final and kept as passed, with no
 * checks.
 */
package viewmodel;

import kotlin.jvm.functions.Function1;

/**
 * Creates the view model of modelClass from creation extras.
 */
public final class Initializer {
    public final Class modelClass;
    public final Function1 initializer;

    public Initializer(Class modelClass, Function1 initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }
}
