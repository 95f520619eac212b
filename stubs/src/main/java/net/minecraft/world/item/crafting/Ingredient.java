// Stand-in for Minecraft: a recipe input accepting any of some items.
package net.minecraft.world.item.crafting;
import java.util.Arrays;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

/**
 * Lists plain items only; Minecraft's Ingredient can also stand for an item tag.
 */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;
    private Ingredient(ItemStack[] items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }
    public boolean isEmpty() { return items.length == 0; }
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.m_41619_();
        for (ItemStack s : items) if (stack.m_150930_(s.m_41720_())) return true;
        return false;
    }
}
