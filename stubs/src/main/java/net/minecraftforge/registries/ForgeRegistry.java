// Stand-in for Forge: an IForgeRegistry over a vanilla-style Registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Iterator;

/**
 * Delegates every lookup to the wrapped vanilla Registry, whereas Forge's ForgeRegistry keeps its
 * own maps of names, keys and numeric ids.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Registry<V> registry;

    public ForgeRegistry(Registry<V> registry) { this.registry = registry; }

    @Override @SuppressWarnings("unchecked")
    public ResourceKey<Registry<V>> getRegistryKey() { return (ResourceKey<Registry<V>>) registry.key(); }
    @Override public ResourceLocation getKey(V value) { return registry.getKey(value); }
    @Override public V getValue(ResourceLocation id) { return registry.get(id); }
    @Override public Iterator<V> iterator() { return registry.iterator(); }
}
