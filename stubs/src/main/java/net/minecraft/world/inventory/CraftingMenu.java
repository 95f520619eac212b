// Stand-in for Minecraft: the crafting table menu (result 0, 3x3 grid 1-9, inventory 10-45).
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;
    private final Player player;

    public CraftingMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }

    public CraftingMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, id);
        this.access = access;
        this.player = inv.f_35978_;
        m_38897_(new ResultSlot(player, craftSlots, resultSlots, 0, 124, 35));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++) m_38897_(new Slot(craftSlots, col + row * 3, 30 + col * 18, 17 + row * 18));
        addPlayerInventory(inv, 8, 84);
    }

    /** Server side: puts the matching crafting recipe's output (or nothing) into the result. */
    protected static void slotChangedCraftingGrid(AbstractContainerMenu menu, Level level, Player player, CraftingContainer grid, ResultContainer result) {
        if (level.f_46443_) return;
        // The menu and player arguments are unused here. Minecraft also asks the result container
        // whether the player may use the recipe, and sends the new result slot to the client.
        Optional<CraftingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level);
        result.m_6836_(0, recipe.map(r -> r.m_5874_(grid, level.m_9598_())).orElse(ItemStack.f_41583_));
    }

    @Override
    public void m_6199_(Container container) {
        access.m_39292_((level, pos) -> slotChangedCraftingGrid(this, level, player, craftSlots, resultSlots));
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        access.m_39292_((level, pos) -> clearContainer(player, craftSlots));
    }

    @Override
    public boolean m_6875_(Player player) { return stillValid(access, player, Blocks.CRAFTING_TABLE); }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack stack = m_38853_(index).m_7993_();
        ItemStack moved = index == 0 ? quickMoveRanges(player, 0, true, true, 10, 46)
                : index < 10 ? quickMoveRanges(player, index, false, false, 10, 46)
                : quickMoveRanges(player, index, false, false, 1, 10, index < 37 ? 37 : 10, index < 37 ? 46 : 37);
        // The result slot was refilled from the grid: what did not fit is dropped.
        if (index == 0 && !moved.m_41619_() && !stack.m_41619_()) player.m_36176_(stack, false);
        return moved;
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) { return slot.f_40218_ != resultSlots && super.m_5882_(stack, slot); }
}
