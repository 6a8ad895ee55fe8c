/*
 * Fluent builder that adds one named value for one type to a Container's map. Call named before to
 * or toInstance, because the name is read when the value is stored. Both to forms create their
 * object at bind time, and the stored supplier then returns that same object on every lookup.
 */
package dev.daldaria.storance.value;

import dev.daldaria.storance.Binder;
import dev.daldaria.storance.Container;
import dev.daldaria.storance.error.BindException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import team.unnamed.reflect.identity.TypeReference;
import team.unnamed.validate.Validate;

public final class ContainerValueBuilder<T> {

    /**
     * Bindings that never call named are stored under Binder.DEFAULT, which is also the name the
     * default lookups use.
     */
    private String name = Binder.DEFAULT;
    private final Container container;
    private final TypeReference<T> type;

    public ContainerValueBuilder(final Container container, final TypeReference<T> type) {
        this.container = container;
        this.type = type;
    }

    public ContainerValueBuilder<T>
    named(final String name) {
        Validate.notNull(name, "Name cannot be null!");

        this.name = name;
        return this;
    }

    /**
     * The class is instantiated before the duplicate check runs, so binding an existing name still
     * runs the constructor and then throws.
     */
    public ContainerValueBuilder<T>
    to(final TypeReference<? extends T> type) {
        Validate.notNull(type, "Type cannot be null!");

        // Instantiates the type through its public no-args constructor
        Object instance;
        try {
            Constructor<?> constructor = type.getRawType().getConstructor();
            instance = constructor.newInstance();
        } catch (final NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException ignored) {
            // Every reflective failure ends up here with the same message, including a missing
            // public no-arg constructor and a constructor that throws.
            throw new BindException(type, "Constructor has params");
        }
        return this.internalBuild(new ContainerValue<>(this.name, () -> instance));
    }

    public ContainerValueBuilder<T>
    to(final Class<? extends T> clazz) {
        return this.to(TypeReference.of(clazz));
    }

    public ContainerValueBuilder<T>
    toInstance(final T instance) {
        Validate.notNull(instance, "Instance cannot be null!");
        return this.internalBuild(new ContainerValue<>(this.name, () -> instance));
    }

    private ContainerValueBuilder<T>
    internalBuild(final ContainerValue<?> value) {
        // Creates the per-type map on the first binding of a type, so later bindings under other
        // names share it.
        if (!this.container.getValues().containsKey(this.type))
            this.container.getValues().put(this.type, new ConcurrentHashMap<>());
        final Map<String, ContainerValue<?>> values = this.container.getValues().get(this.type);
        // A duplicate name keeps the earlier value: with toInstance(a) and then toInstance(b)
        // under "x", a stays and the second call throws.
        if (values.containsKey(this.name))
            throw new BindException(this.type, "Value already binded");
        values.put(this.name, value);

        return this;
    }

}
