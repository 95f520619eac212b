// Stand-in for Minecraft: the smithing table: template, base, addition -> a smithing recipe's result.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class SmithingMenu extends ItemCombinerMenu {
    private final Level level;
    private SmithingRecipe selectedRecipe;

    public SmithingMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }

    public SmithingMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.SMITHING, id, inv, access, new int[] {8, 48, 26, 48, 44, 48}, 98, 48);
        this.level = inv.f_35978_.m_9236_();
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return selectedRecipe != null && selectedRecipe.m_5818_(inputSlots, level);
    }

    @Override
    protected void m_142365_(Player player, ItemStack stack) {
        // Unlike vanilla, taking the result plays no smithing sound and awards no used recipe.
        stack.m_41678_(player.m_9236_(), player, stack.m_41613_());
        for (int i = 0; i < 3; i++) {
            ItemStack in = inputSlots.m_8020_(i);
            if (in.m_41619_()) continue;
            in.m_41774_(1);
            inputSlots.m_6836_(i, in);
        }
    }

    @Override
    public void createResult() {
        Optional<SmithingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.SMITHING, inputSlots, level);
        selectedRecipe = recipe.orElse(null);
        resultSlots.m_6836_(0, recipe.map(r -> r.m_5874_(inputSlots, level.m_9598_())).orElse(ItemStack.f_41583_));
    }

    @Override public boolean m_6875_(Player player) { return stillValid(access, player, Blocks.SMITHING_TABLE); }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) { return slot.f_40218_ != resultSlots && super.m_5882_(stack, slot); }
}
