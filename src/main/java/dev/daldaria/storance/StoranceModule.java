/*
 * Callback a module implements to register its bindings on a Binder.
 */
package dev.daldaria.storance;

public interface StoranceModule {

    void
    configure(final Binder binder);

}
