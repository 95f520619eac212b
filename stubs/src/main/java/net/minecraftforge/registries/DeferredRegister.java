// Stand-in for Forge: collects entries of one registry and registers them when that registry's RegisterEvent fires.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry.getRegistryKey(), modid); }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key, modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        ResourceLocation id = new ResourceLocation(modid, name);
        // Forge also refuses entries added after the RegisterEvent has fired; here such an entry
        // is kept but never registered.
        if (entries.putIfAbsent(id, sup) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        return new RegistryObject<>(registryKey, id);
    }

    public void register(IEventBus bus) {
        // Each call adds another listener, so every entry is registered once per call; Forge
        // throws on a second call.
        bus.addListener((RegisterEvent e) -> entries.forEach((id, sup) -> e.register(registryKey, id, sup::get)));
    }
}
