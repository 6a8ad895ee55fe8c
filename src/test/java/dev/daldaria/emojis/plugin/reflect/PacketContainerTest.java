/*
 * Checks that PacketContainer reads and writes fields of any object, final ones included, by type
 * and by position among fields of that type, and how StructureModifier handles an index past the
 * end.
 */
package dev.daldaria.emojis.plugin.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.daldaria.emojis.plugin.reflect.struct.StructureModifier;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class PacketContainerTest {

    static class Sample {
        private final int first;
        private int second;
        private final String text;

        Sample(int first, String text) {
            this.first = first;
            this.text = text;
        }
    }

    @Test
    void writesAndReadsFinalFieldsByTypeAndIndex() {
        PacketContainer container = new PacketContainer(new Sample(1, "a"));
        // Index 1 of the ints is second, since first is index 0 in declaration order.
        container.getIntegers().write(1, 5);
        container.getStrings().write(0, "b");

        assertEquals(1, container.getIntegers().read(0));
        assertEquals(5, container.getIntegers().read(1));
        assertEquals(Optional.of("b"), container.getTypes(String.class).readOptional(0));
        // The default types span all three fields, so text is at index 2.
        assertEquals("b", container.getDefaultTypes().read(2));
    }

    @Test
    void aBadIndexThrowsOnReadOnlyAndIsIgnoredOnWrite() {
        StructureModifier<String> strings = new PacketContainer(new Sample(1, "a")).getStrings();
        // Sample has one String field, so index 1 is out of range.
        strings.write(1, "b");

        assertThrows(IllegalArgumentException.class, () -> strings.read(1));
        assertNull(strings.readSafely(1));
        assertEquals("a", strings.read(0));
    }
}
