/*
 * Stores values in a concurrent two-level map keyed by type, then by name. getOptional performs
 * the lookup, and get turns its empty result into NotFoundException. Builders fill the map through
 * getValues, which returns the live map.
 */
package dev.daldaria.storance.impl;

import dev.daldaria.storance.Container;
import dev.daldaria.storance.error.NotFoundException;
import dev.daldaria.storance.value.ContainerValue;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import team.unnamed.reflect.identity.TypeReference;

public class ContainerImpl implements Container {

    private final Map<TypeReference<?>, Map<String, ContainerValue<?>>> cache = new ConcurrentHashMap<>();

    @Override
    public <T> T get(final TypeReference<T> type, final String name) {
        final Optional<T> optionalValue = getOptional(type, name);
        // Empty covers a missing name, a null supplier and a supplier that returned null, so all
        // three are reported as not found for that name.
        if (!optionalValue.isPresent())
            throw new NotFoundException(type, name);
        return optionalValue.get();
    }

    @Override
    public <T> Optional<T> getOptional(final TypeReference<T> type, final String name) {
        // A type that was never bound throws even from getOptional; empty is returned only for a
        // type that is known.
        if (!this.cache.containsKey(type))
            throw new NotFoundException(type);
        Map<String, ContainerValue<?>> values = this.cache.get(type);
        ContainerValue<?> containerValue = values.get(name);
        if (containerValue == null)
            return Optional.empty();
        Supplier<?> supplier = containerValue.getValue();
        if (supplier == null)
            return Optional.empty();
        // The cast is unchecked, so a stored value that is not a T fails only where the caller
        // uses it as T.
        return Optional.ofNullable((T) supplier.get());
    }

    @Override
    public Map<TypeReference<?>, Map<String, ContainerValue<?>>> getValues() {
        return this.cache;
    }
}
