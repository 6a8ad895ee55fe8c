/*
 * Gives indexed access to the declared fields of one object, either all of them or only those of a
 * chosen type, and reads or writes them through FieldAccessor. A selection step must come before
 * read or write. It clears the single cache and numbers the kept fields from 0 in the order
 * getDeclaredFields returns them. Both selection methods return this same instance, so a new
 * selection changes what every earlier view indexes.
 */
package dev.daldaria.emojis.plugin.reflect.struct;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

@SuppressWarnings({"unchecked", "rawtypes", "UnusedReturnValue"})
public final class StructureModifier<T> {

    private final Object instance;
    private final Class<?> watch;
    // Maps a zero-based position within the current selection to its field. setCache replaces the
    // map object itself.
    private Map<Integer, Field> cache;

    public StructureModifier(Object instance) {
        this.instance = instance;
        this.watch = instance.getClass();
        this.cache = new HashMap<>();
    }

    public StructureModifier<T> withDefaultTypes() {
        clearCurrent();

        int index = 0;
        for (Field field : watch.getDeclaredFields()) {
            this.cache.put(index, field);
            index++;
        }

        return this;
    }

    public <U> StructureModifier<U> withType(Class<U> type) {
        clearCurrent();

        int index = 0;
        for (Field field : watch.getDeclaredFields()) {
            // Only matching fields advance the index: for fields String a, int b, String c
            // returned in that order, a String selection gives a=0 and c=1.
            if (type.isAssignableFrom(field.getType())) {
                this.cache.put(index, field);
                index++;
            }
        }

        return (StructureModifier<U>) this.subTypeCache(this.cache);
    }

    public StructureModifier<T> write(int index, Object value) {
        Field field = this.cache.get(index);
        if (field != null) {
            // The field that FieldAccessor returns is stored back under the same index.
            field = FieldAccessor.writeField(instance, field, value);
            this.cache.put(index, field);
        }

        return this;
    }

    public Object read(int index) {
        Field field = this.cache.get(index);
        if (field != null) {
            return FieldAccessor.readField(instance, field);
        }

        throw new IllegalArgumentException("Invalid field index.");
    }

    // Returns null both for an unknown index and for a field whose value is null, so readOptional
    // cannot tell the two apart.
    public Object readSafely(int index) {
        Field field = this.cache.get(index);
        if (field != null) {
            return this.read(index);
        }

        return null;
    }

    public Optional<Object> readOptional(int index) {
        return Optional.ofNullable(this.readSafely(index));
    }

    public void setCache(Map<Integer, Field> cache) {
        this.cache = cache;
    }

    public Map<Integer, Field> getCache() {
        return cache;
    }

    private StructureModifier<T> subTypeCache(Map<Integer, Field> cache) {
        setCache(cache);

        return this;
    }

    private void clearCurrent() {
        if (!this.cache.isEmpty()) {
            this.cache.clear();
        }
    }

}
