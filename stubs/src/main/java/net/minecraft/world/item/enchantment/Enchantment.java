// Stand-in for Minecraft: an enchantment with its rarity, fitting items, levels and cost range per level.
package net.minecraft.world.item.enchantment;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2);
        private final int weight;
        Rarity(int weight) { this.weight = weight; }
        public int getWeight() { return weight; }
    }

    private final Rarity rarity;
    public final EnchantmentCategory category;
    // min cost = minBase + (level - 1) * perLevel; max cost = min cost + span
    private final int maxLevel, minBase, perLevel, span, exclusiveGroup;
    private final boolean treasure;

    /** exclusiveGroup: enchantments sharing a non-zero group do not combine (e.g. the damage ones). */
    public Enchantment(Rarity rarity, EnchantmentCategory category, int maxLevel, int minBase, int perLevel, int span, boolean treasure, int exclusiveGroup) {
        this.rarity = rarity;
        this.category = category;
        this.maxLevel = maxLevel;
        this.minBase = minBase;
        this.perLevel = perLevel;
        this.span = span;
        this.treasure = treasure;
        this.exclusiveGroup = exclusiveGroup;
    }

    public Rarity getRarity() { return rarity; }
    public int getMinLevel() { return 1; }
    public int getMaxLevel() { return maxLevel; }
    public int getMinCost(int level) { return minBase + (level - 1) * perLevel; }
    public int getMaxCost(int level) { return getMinCost(level) + span; }
    public boolean isTreasureOnly() { return treasure; }
    public boolean isCompatibleWith(Enchantment other) { return this != other && (exclusiveGroup == 0 || exclusiveGroup != other.exclusiveGroup); }

    /** None of the enchantments here is a curse. */
    public boolean isCurse() { return false; }

    /** Name with level, e.g. "Sharpness II" (the level is left out for single-level enchantments). */
    public Component m_44700_(int level) {
        MutableComponent c = Component.m_237115_(getDescriptionId()).m_130944_(isCurse() ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || getMaxLevel() != 1) c.append(" ").append(Component.m_237115_("enchantment.level." + level));
        return c;
    }

    public boolean canEnchant(ItemStack stack) { return category.canEnchant(stack.m_41720_()); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_256876_.getKey(this);
        return "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256876_.getKey(this)); }
}
