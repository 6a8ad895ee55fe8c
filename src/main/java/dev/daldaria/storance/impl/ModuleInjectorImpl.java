/*
 * Wires one ContainerImpl to one BinderImpl, so installed modules and direct set calls all write
 * into the container that getContainer returns.
 */
package dev.daldaria.storance.impl;

import dev.daldaria.storance.Binder;
import dev.daldaria.storance.Container;
import dev.daldaria.storance.ModuleInjector;
import dev.daldaria.storance.StoranceModule;

import team.unnamed.reflect.identity.TypeReference;

public class ModuleInjectorImpl implements ModuleInjector {

    private final Container container = new ContainerImpl();
    /**
     * Relies on field order: container is initialised first, so the binder receives a non-null
     * container.
     */
    private final Binder binder = new BinderImpl(this.container);

    @Override
    public void install(StoranceModule storanceModule) {
        storanceModule.configure(this.binder);
    }

    @Override
    public <T> void set(String name, final TypeReference<T> type, T instance) {
        // Uses the same builder path as modules, so a name already bound for this type throws
        // BindException and a null instance is rejected.
        this.binder.bind(type)
                .named(name)
                .toInstance(instance);
    }

    @Override
    public Container getContainer() {
        return this.container;
    }
}
