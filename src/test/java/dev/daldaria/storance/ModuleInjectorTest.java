/*
 * Checks that ModuleInjector finds bindings made in a module, in a module installed inside it and
 * through set, by class, TypeReference and name on its Container, and which misuse throws
 * BindException or NotFoundException.
 */
package dev.daldaria.storance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.daldaria.storance.error.BindException;
import dev.daldaria.storance.error.NotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import team.unnamed.reflect.identity.TypeReference;

class ModuleInjectorTest {

    @Test
    void installedBindingsAreLookedUpByClassTypeReferenceAndName() {
        ModuleInjector injector = ModuleInjector.newInjector(binder -> {
            binder.bind(String.class).toInstance("default");
            binder.bind(String.class).named("other").toInstance("other");
            // An anonymous subclass keeps List<String>, which must match
            // TypeReference.of(List.class, String.class) at lookup.
            binder.bind(new TypeReference<List<String>>() {}).toInstance(List.of("a"));
            binder.install(inner -> inner.bind(Collection.class).to(ArrayList.class));
        });
        // set adds a named binding after the injector is built.
        injector.set("one", TypeReference.of(Map.class, String.class, Integer.class), Map.of("one", 1));
        Container container = injector.getContainer();

        assertEquals("default", container.get(String.class));
        assertEquals(Optional.of("other"), container.getOptional(String.class, "other"));
        assertEquals(List.of("a"), container.get(TypeReference.of(List.class, String.class)));
        assertEquals(Map.of("one", 1), container.get(new TypeReference<Map<String, Integer>>() {}, "one"));
        // Collection bound to ArrayList gives one instance across lookups, not a new one each
        // time.
        assertSame(container.get(Collection.class), container.get(Collection.class));
    }

    @Test
    void bindingAndLookupErrors() {
        ModuleInjector injector = ModuleInjector.newInjector(binder -> binder.bind(String.class).toInstance("default"));
        Container container = injector.getContainer();

        // String already has an unnamed binding, so setting it again throws.
        assertThrows(BindException.class, () -> injector.set(TypeReference.of(String.class), "again"));
        assertThrows(BindException.class, () -> injector.install(binder -> binder.bind(Integer.class).to(Integer.class)));
        assertThrows(NotFoundException.class, () -> container.get(Integer.class));
        // Without a name, getOptional still throws for an unbound type, yet with an unknown name
        // it gives empty.
        assertThrows(NotFoundException.class, () -> container.getOptional(Integer.class));
        assertThrows(NotFoundException.class, () -> container.get(String.class, "missing"));
        assertEquals(Optional.empty(), container.getOptional(String.class, "missing"));
    }
}
