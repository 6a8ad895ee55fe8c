package dev.daldaria.storance.value;

import java.util.function.Supplier;

/**
 * One named binding; the supplier gives its value on every lookup.
 */
public final class ContainerValue<T> {

    private final String name;
    private final Supplier<T> value;

    public ContainerValue(final String name, final Supplier<T> value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Gives the supplier itself; callers must call get() on it to obtain the value.
     */
    public Supplier<T>
    getValue() {
        return this.value;
    }

}
