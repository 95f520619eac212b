// Stand-in for Forge: a handle on a registry entry that exists once its RegisterEvent ran.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceKey<T> key;
    private final ResourceKey<? extends Registry<?>> registryKey;

    @SuppressWarnings("unchecked")
    RegistryObject(ResourceKey<? extends Registry<? super T>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.key = ResourceKey.create((ResourceKey<Registry<T>>) registryKey, id);
    }

    @Override @SuppressWarnings("unchecked")
    public T get() {
        // The registry is looked up on every call, while Forge's object keeps the value it was
        // given when the registry was filled.
        T value = (T) ForgeRegistries.lookup(registryKey).get(key.location());
        if (value == null) throw new NullPointerException("Registry Object not present: " + key.location());
        return value;
    }

    public ResourceKey<T> getKey() { return key; }
}
