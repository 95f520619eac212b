// Stand-in for Minecraft: a registry of values by id (plain class here; also an IdMap by registration order).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class Registry<T> implements IdMap<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final List<ResourceLocation> keys = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** Host: adds a value; ids are unique. */
    public <V extends T> V register(ResourceLocation id, V value) {
        // Only duplicates are refused. There is no freezing, so values can be added at any time,
        // while Minecraft's registries reject registration once frozen.
        if (byLocation.containsKey(id) || ids.containsKey(value))
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byLocation.put(id, value);
        ids.put(value, byId.size());
        byId.add(value);
        keys.add(id);
        return value;
    }

    public ResourceLocation getKey(T value) { Integer i = ids.get(value); return i == null ? null : keys.get(i); }
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(getKey(value)).map(id -> ResourceKey.create(key, id));
    }
    public T get(ResourceLocation id) { return byLocation.get(id); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
    @Override public int m_7447_(T value) { return ids.getOrDefault(value, -1); }
    @Override public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(byId).iterator(); }
}
