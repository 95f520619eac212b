// Stand-in for Minecraft: an enchantment at a level, weighted by the enchantment's rarity.
package net.minecraft.world.item.enchantment;

public class EnchantmentInstance {
    public final Enchantment f_44947_; // enchantment
    public final int f_44948_; // level

    public EnchantmentInstance(Enchantment enchantment, int level) {
        this.f_44947_ = enchantment;
        this.f_44948_ = level;
    }

    public int getWeight() { return f_44947_.getRarity().getWeight(); }
}
