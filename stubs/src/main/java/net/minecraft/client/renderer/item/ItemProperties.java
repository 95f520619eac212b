// Stand-in for Minecraft: item model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction f) {
        PROPERTIES.computeIfAbsent(item, k -> new HashMap<>()).put(name, f);
        return f;
    }

    /** Host: the property {@code name} of {@code item}, or null. */
    public static ItemPropertyFunction getProperty(Item item, ResourceLocation name) {
        Map<ResourceLocation, ItemPropertyFunction> m = PROPERTIES.get(item);
        return m == null ? null : m.get(name);
    }

    /** Host: how many properties are registered. */
    public static int count() { return PROPERTIES.values().stream().mapToInt(Map::size).sum(); }
}
