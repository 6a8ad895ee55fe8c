/*
 * Binder that gives each bind call a fresh ContainerValueBuilder tied to one shared Container, so
 * every builder writes into the map that this container owns.
 */
package dev.daldaria.storance.impl;

import dev.daldaria.storance.Binder;
import dev.daldaria.storance.Container;
import dev.daldaria.storance.value.ContainerValueBuilder;

import team.unnamed.reflect.identity.TypeReference;

public class BinderImpl implements Binder {

    private final Container container;

    public BinderImpl(final Container container) {
        this.container = container;
    }

    @Override
    public <T> ContainerValueBuilder<T> bind(TypeReference<T> type) {
        return new ContainerValueBuilder<>(this.container, type);
    }
}
