package dev.daldaria.emojis.plugin.reflect.struct;

import java.lang.reflect.Field;

/**
 * Reads and writes a field whatever its access; a final instance field is written once made
 * accessible.
 */
public final class FieldAccessor {

    private FieldAccessor() {
    }

    /**
     * Returns the field it was given. A static final field, or a field of a record, still fails
     * here and the failure becomes an IllegalStateException.
     */
    public static Field writeField(Object instance, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(instance, value);
            return field;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write field " + field.getName(), e);
        }
    }

    /**
     * For a static field the instance is ignored and may be null.
     */
    public static Object readField(Object instance, Field field) {
        try {
            field.setAccessible(true);
            return field.get(instance);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + field.getName(), e);
        }
    }

}
