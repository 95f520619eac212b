// Stand-in for Forge: ForgeHooks.getBurnTime with vanilla furnace fuel times.
package net.minecraftforge.common;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeHooks {
    private static Map<Item, Integer> fuels;

    /** Ticks this fuel burns in a furnace (0 if it is no fuel); the recipe type does not change it here. */
    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> type) {
        if (stack.m_41619_()) return 0;
        if (fuels == null) fuels = Map.of(Items.LAVA_BUCKET, 20000, Items.BLAZE_ROD, 2400, Items.COAL, 1600, Items.CHARCOAL, 1600,
                Items.OAK_LOG, 300, Items.OAK_PLANKS, 300, Items.CRAFTING_TABLE, 300, Items.f_41997_, 300, Items.STICK, 100);
        return fuels.getOrDefault(stack.m_41720_(), 0);
    }
}
