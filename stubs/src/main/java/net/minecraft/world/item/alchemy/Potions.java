// Stand-in for Minecraft: a few vanilla potions, registered under their vanilla ids.
package net.minecraft.world.item.alchemy;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    public static final Potion EMPTY = reg("empty", -1);
    public static final Potion WATER = reg("water", -1);
    public static final Potion AWKWARD = reg("awkward", -1);
    public static final Potion SWIFTNESS = reg("swiftness", 0x33EBFF);
    public static final Potion STRENGTH = reg("strength", 0xFFC700);
    public static final Potion FIRE_RESISTANCE = reg("fire_resistance", 0xFF9900);

    // a lookup through this class, so the vanilla potions are registered before it
    static Potion byName(String id) {
        Potion p = id.isEmpty() ? null : BuiltInRegistries.POTION.get(ResourceLocation.parse(id));
        return p == null ? EMPTY : p;
    }

    private static Potion reg(String id, int color) {
        Potion p = new Potion(color);
        BuiltInRegistries.POTION.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), p);
        return p;
    }
}
