// Stand-in for Minecraft: a few vanilla enchantments (weapon, tool, any breakable item), registered under their vanilla ids.
package net.minecraft.world.item.enchantment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;

/**
 * Holds nine of Minecraft's enchantments; ALL and VALUES have no counterpart in Minecraft, where
 * enchantments are listed through the registry.
 */
public class Enchantments {
    private static final List<Enchantment> ALL = new ArrayList<>();
    /** Every enchantment here, in registration order. */
    public static final List<Enchantment> VALUES = Collections.unmodifiableList(ALL);
    public static final Enchantment SHARPNESS = reg("sharpness", new Enchantment(Rarity.COMMON, EnchantmentCategory.WEAPON, 5, 1, 11, 20, false, 1));
    public static final Enchantment SMITE = reg("smite", new Enchantment(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 5, 5, 8, 20, false, 1));
    public static final Enchantment KNOCKBACK = reg("knockback", new Enchantment(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 2, 5, 20, 50, false, 0));
    public static final Enchantment FIRE_ASPECT = reg("fire_aspect", new Enchantment(Rarity.RARE, EnchantmentCategory.WEAPON, 2, 10, 20, 50, false, 0));
    public static final Enchantment MOB_LOOTING = reg("looting", new Enchantment(Rarity.RARE, EnchantmentCategory.WEAPON, 3, 15, 9, 50, false, 0));
    public static final Enchantment SWEEPING_EDGE = reg("sweeping", new Enchantment(Rarity.RARE, EnchantmentCategory.WEAPON, 3, 5, 9, 15, false, 0));
    public static final Enchantment BLOCK_EFFICIENCY = reg("efficiency", new Enchantment(Rarity.COMMON, EnchantmentCategory.DIGGER, 5, 1, 10, 50, false, 0));
    public static final Enchantment UNBREAKING = reg("unbreaking", new Enchantment(Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, 3, 5, 8, 50, false, 0));
    public static final Enchantment MENDING = reg("mending", new Enchantment(Rarity.RARE, EnchantmentCategory.BREAKABLE, 1, 25, 25, 50, true, 0));

    private static Enchantment reg(String id, Enchantment e) {
        BuiltInRegistries.f_256876_.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), e);
        ALL.add(e);
        return e;
    }
}
