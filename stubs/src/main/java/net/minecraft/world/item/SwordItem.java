// Stand-in for Minecraft: a sword (weapon enchantments fit it); enchantability given directly instead of by tier.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final int enchantmentValue;

    public SwordItem(int enchantmentValue, Properties props) {
        super(props);
        this.enchantmentValue = enchantmentValue;
    }

    @Override public int getEnchantmentValue() { return enchantmentValue; }
}
