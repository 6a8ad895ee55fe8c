/*
 * Read side of the store: values are found by type plus a name. The default overloads fill in
 * Binder.DEFAULT and wrap a Class in a TypeReference, so every lookup ends in the two abstract
 * methods. get returns the value directly, while getOptional may come back empty.
 */
package dev.daldaria.storance;

import dev.daldaria.storance.value.ContainerValue;

import java.util.Map;
import java.util.Optional;

import team.unnamed.reflect.identity.TypeReference;

public interface Container {

    <T> T
    get(final TypeReference<T> type, final String identifier);

    default <T> T
    get(final TypeReference<T> type) {
        return this.get(type, Binder.DEFAULT);
    }

    default <T> T
    get(final Class<T> type, final String identifier) {
        return this.get(TypeReference.of(type), identifier);
    }

    default <T> T
    get(final Class<T> type) {
        return this.get(type, Binder.DEFAULT);
    }

    <T> Optional<T>
    getOptional(final TypeReference<T> type, final String identifier);

    default <T> Optional<T>
    getOptional(final TypeReference<T> type) {
        return this.getOptional(type, Binder.DEFAULT);
    }

    default <T> Optional<T>
    getOptional(final Class<T> type, final String identifier) {
        return this.getOptional(TypeReference.of(type), identifier);
    }

    default <T> Optional<T>
    getOptional(final Class<T> type) {
        return this.getOptional(type, Binder.DEFAULT);
    }

    /**
     * Live type-to-name-to-value map; ContainerValueBuilder writes bindings into it directly, so
     * implementations must return the map itself, not a copy.
     */
    Map<TypeReference<?>, Map<String, ContainerValue<?>>>
    getValues();

}
