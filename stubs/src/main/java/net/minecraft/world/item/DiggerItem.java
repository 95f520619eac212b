// Stand-in for Minecraft: a digging tool (efficiency fits it); enchantability given directly instead of by tier.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    private final int enchantmentValue;

    public DiggerItem(int enchantmentValue, Properties props) {
        super(props);
        this.enchantmentValue = enchantmentValue;
    }

    @Override public int getEnchantmentValue() { return enchantmentValue; }
}
