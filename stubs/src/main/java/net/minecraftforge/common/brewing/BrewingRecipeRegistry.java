// Stand-in for Forge: the brewing recipes (here vanilla's water -> awkward -> swiftness/strength/fire resistance).
package net.minecraftforge.common.brewing;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

public class BrewingRecipeRegistry {
    private record Mix(Potion from, Item ingredient, Potion to) { }

    private static final List<Mix> MIXES = List.of(
            new Mix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD),
            new Mix(Potions.AWKWARD, Items.SUGAR, Potions.SWIFTNESS),
            new Mix(Potions.AWKWARD, Items.f_42593_, Potions.STRENGTH),
            new Mix(Potions.AWKWARD, Items.MAGMA_CREAM, Potions.FIRE_RESISTANCE));

    /** The brewed stack, or EMPTY when no recipe takes this bottle and ingredient. */
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // Only plain potion bottles brew here; vanilla also brews splash and lingering potions,
        // made with gunpowder and dragon's breath.
        if (input.m_41619_() || input.m_41613_() != 1 || ingredient.m_41619_() || !input.m_150930_(Items.POTION)) return ItemStack.f_41583_;
        Potion p = PotionUtils.getPotion(input);
        for (Mix m : MIXES)
            if (m.from == p && ingredient.m_150930_(m.ingredient)) return PotionUtils.setPotion(new ItemStack(input.m_41720_()), m.to);
        return ItemStack.f_41583_;
    }

    public static boolean hasOutput(ItemStack input, ItemStack ingredient) { return !getOutput(input, ingredient).m_41619_(); }

    public static boolean canBrew(NonNullList<ItemStack> inputs, ItemStack ingredient, int[] inputIndexes) {
        if (ingredient.m_41619_()) return false;
        for (int i : inputIndexes) if (hasOutput(inputs.get(i), ingredient)) return true;
        return false;
    }

    public static boolean isValidIngredient(ItemStack stack) {
        for (Mix m : MIXES) if (stack.m_150930_(m.ingredient)) return true;
        return false;
    }

    /** A bottle slot takes potions and glass bottles. */
    public static boolean isValidInput(ItemStack stack) {
        // Vanilla bottle slots also take splash and lingering potions; this check turns them away.
        return stack.m_41613_() == 1 && (stack.m_150930_(Items.POTION) || stack.m_150930_(Items.GLASS_BOTTLE));
    }
}
