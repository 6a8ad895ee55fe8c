/*
 * Unchecked error raised when a binding fails, with the type name and the reason in its message.
 */
package dev.daldaria.storance.error;

import team.unnamed.reflect.identity.TypeReference;

public class BindException extends RuntimeException {

    public BindException(final TypeReference<?> type, final String message) {
        super("An error occurred! Cannot bind the type " + type.getTypeName() + " (" + message + ")");
    }

}
