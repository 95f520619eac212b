// Stand-in for Minecraft: the player's own inventory menu (0 result, 1-4 2x2 grid, 5-8 armor, 9-35 main, 36-44 hotbar, 45 offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player owner;

    public InventoryMenu(Inventory inv, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        m_38897_(new ResultSlot(owner, craftSlots, resultSlots, 0, 154, 28));
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 2; col++) m_38897_(new Slot(craftSlots, col + row * 2, 98 + col * 18, 18 + row * 18));
        for (int i = 0; i < 4; i++)
            m_38897_(new Slot(inv, 39 - i, 8, 8 + i * 18) {
                // Unlike vanilla, these armor slots accept any item and give up cursed items; they
                // keep only the limit of one.
                @Override public int m_6641_() { return 1; }
            });
        addPlayerInventory(inv, 8, 84);
        m_38897_(new Slot(inv, 40, 77, 62));
    }

    @Override
    public void m_6199_(Container container) {
        CraftingMenu.slotChangedCraftingGrid(this, owner.m_9236_(), owner, craftSlots, resultSlots);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        resultSlots.m_6211_();
        clearContainer(player, craftSlots);
    }

    @Override public boolean m_6875_(Player player) { return true; }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack stack = m_38853_(index).m_7993_();
        if (index == 0) {
            ItemStack moved = quickMoveRanges(player, 0, true, true, 9, 45);
            if (!moved.m_41619_() && !stack.m_41619_()) player.m_36176_(stack, false);
            return moved;
        }
        if (index < 9 || index == 45) return quickMoveRanges(player, index, false, false, 9, 45);
        // Unlike vanilla, items here never quick-move into the armor or offhand slots.
        return index < 36 ? quickMoveRanges(player, index, false, false, 36, 45) : quickMoveRanges(player, index, false, false, 9, 36);
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) { return slot.f_40218_ != resultSlots && super.m_5882_(stack, slot); }
}
