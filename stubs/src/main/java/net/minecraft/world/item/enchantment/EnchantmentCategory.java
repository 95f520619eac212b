// Stand-in for Minecraft: which items an enchantment fits.
package net.minecraft.world.item.enchantment;
import java.util.function.Predicate;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

/**
 * Has only three of Minecraft's many categories.
 */
public enum EnchantmentCategory {
    WEAPON(i -> i instanceof SwordItem),
    DIGGER(i -> i instanceof DiggerItem),
    BREAKABLE(Item::canBeDepleted);
    private final Predicate<Item> fits;
    EnchantmentCategory(Predicate<Item> fits) { this.fits = fits; }
    public boolean canEnchant(Item item) { return fits.test(item); }
}
