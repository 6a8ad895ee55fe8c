/*
 * Entry point modules use to register values: bind returns a builder for a type, the Class
 * overload wraps the class in a TypeReference, and install hands this binder to a module.
 */
package dev.daldaria.storance;

import dev.daldaria.storance.value.ContainerValueBuilder;

import team.unnamed.reflect.identity.TypeReference;

public interface Binder {

    /**
     * Name used whenever no name is given, by builders and by lookups alike.
     */
    String DEFAULT = "DEFAULT";

    <T> ContainerValueBuilder<T>
    bind(final TypeReference<T> type);

    default <T> ContainerValueBuilder<T>
    bind(final Class<T> clazz) {
        return this.bind(TypeReference.of(clazz));
    }

    default void install(final StoranceModule storanceModule) {
        storanceModule.configure(this);
    }

}
