/*
 * Wraps a raw packet object and gives typed views over its declared fields, so callers pick fields
 * by type and then read or write them by position. Every getter goes through one shared
 * StructureModifier, so each call replaces the field selection that earlier returned views also
 * use.
 */
package dev.daldaria.emojis.plugin.reflect;

import dev.daldaria.emojis.plugin.reflect.struct.StructureModifier;

public class PacketContainer {

    private final Object packet;
    private final StructureModifier<Object> structureModifier;

    public PacketContainer(Object packet) {
        this.packet = packet;
        this.structureModifier = new StructureModifier<>(packet);
    }

    public StructureModifier<Object> getDefaultTypes() {
        return structureModifier.withDefaultTypes();
    }

    /**
     * Integer.TYPE matches only primitive int fields, not boxed Integer ones; the other primitive
     * getters below work the same way.
     */
    public StructureModifier<Integer> getIntegers() {
        return structureModifier.withType(Integer.TYPE);
    }

    public StructureModifier<Double> getDoubles() {
        return structureModifier.withType(Double.TYPE);
    }

    public StructureModifier<Byte> getBytes() {
        return structureModifier.withType(Byte.TYPE);
    }

    public StructureModifier<Boolean> getBooleans() {
        return structureModifier.withType(Boolean.TYPE);
    }

    public StructureModifier<String> getStrings() {
        return structureModifier.withType(String.class);
    }

    public <T> StructureModifier<T> getTypes(Class<T> types) {
        return structureModifier.withType(types);
    }

    public Object getHandle() {
        return packet;
    }

}
