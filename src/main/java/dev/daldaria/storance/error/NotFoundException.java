/*
 * Unchecked lookup error: the two-argument form reports a missing name under a known type, and the
 * one-argument form reports a type with no bindings at all.
 */
package dev.daldaria.storance.error;

import team.unnamed.reflect.identity.TypeReference;

public class NotFoundException extends RuntimeException {

    public NotFoundException(final TypeReference<?> type, final String name) {
        super("An error occurred while getting the value " + type.getTypeName() + " named " + name);
    }

    public NotFoundException(final TypeReference<?> type) {
        super("An error occurred while getting a value from key " + type.getTypeName());
    }

}
