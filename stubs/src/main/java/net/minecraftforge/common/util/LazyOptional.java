// Stand-in for Forge: a capability value produced on first use by its supplier (empty when there is none).
package net.minecraftforge.common.util;
import java.util.Optional;
import java.util.function.Consumer;
import javax.annotation.Nullable;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    @Nullable private final NonNullSupplier<T> supplier;
    private T value;
    /**
     * Nothing here ever sets this false; in Forge, invalidate makes the LazyOptional empty and
     * runs its listeners.
     */
    private boolean valid = true;
    private LazyOptional(@Nullable NonNullSupplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    @Nullable
    private T get() {
        if (!valid || supplier == null) return null;
        if (value == null) {
            value = supplier.get();
            if (value == null) throw new IllegalStateException("Supplier should not return null value");
        }
        return value;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = get();
        if (v != null) consumer.accept(v);
    }

    public Optional<T> resolve() { return Optional.ofNullable(get()); }

    public T orElse(T other) {
        T v = get();
        return v != null ? v : other;
    }

}
