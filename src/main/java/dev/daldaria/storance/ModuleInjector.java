/*
 * Builds and fills a Container: modules are installed and single instances are set, all under a
 * name that defaults to Binder.DEFAULT.
 */
package dev.daldaria.storance;

import dev.daldaria.storance.impl.ModuleInjectorImpl;

import team.unnamed.reflect.identity.TypeReference;

public interface ModuleInjector {

    void
    install(final StoranceModule storanceModule);

    <T> void
    set(final String name, final TypeReference<T> type, final T instance);

    default <T> void
    set(final TypeReference<T> type, final T instance) {
        this.set(Binder.DEFAULT, type, instance);
    }

    /**
     * Installs modules in argument order on a fresh ModuleInjectorImpl; two modules binding the
     * same type and name throw BindException partway through.
     */
    static ModuleInjector
    newInjector(final StoranceModule ... storanceModules) {
        ModuleInjector injector = new ModuleInjectorImpl();
        for (StoranceModule module : storanceModules)
            injector.install(module);

        return injector;
    }

    Container
    getContainer();

}
