// Stand-in for Minecraft: base of anvil and smithing: input slots, one result slot, the player inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ResultContainer resultSlots = new ResultContainer();
    protected final Container inputSlots;
    protected final ContainerLevelAccess access;
    protected final Player player;
    private final int resultSlotIndex;

    /** inputXY holds x,y pairs of the input slots; the result slot follows them, then the player inventory. */
    protected ItemCombinerMenu(MenuType<?> type, int id, Inventory inv, ContainerLevelAccess access, int[] inputXY, int resultX, int resultY) {
        super(type, id);
        this.access = access;
        this.player = inv.f_35978_;
        this.resultSlotIndex = inputXY.length / 2;
        this.inputSlots = new SimpleContainer(resultSlotIndex) {
            @Override public void m_6596_() {
                super.m_6596_();
                ItemCombinerMenu.this.m_6199_(this);
            }
        };
        // Unlike vanilla, where each input slot gets its own placement check, every input slot
        // here accepts any item.
        for (int i = 0; i < resultSlotIndex; i++) m_38897_(new Slot(inputSlots, i, inputXY[2 * i], inputXY[2 * i + 1]));
        m_38897_(new Slot(resultSlots, 0, resultX, resultY) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            @Override public boolean m_8010_(Player p) { return mayPickup(p, m_6657_()); }
            @Override public void m_142406_(Player p, ItemStack stack) { ItemCombinerMenu.this.m_142365_(p, stack); }
        });
        addPlayerInventory(inv, 8, 84);
    }

    protected abstract boolean mayPickup(Player player, boolean hasStack);
    protected abstract void m_142365_(Player player, ItemStack stack);
    public abstract void createResult();

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        if (container == inputSlots) createResult();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        access.m_39292_((level, pos) -> clearContainer(player, inputSlots));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        int inv = resultSlotIndex + 1, hotbar = inv + 27, end = inv + 36;
        if (index == resultSlotIndex) return quickMoveRanges(player, index, true, true, inv, end);
        if (index < resultSlotIndex) return quickMoveRanges(player, index, false, false, inv, end);
        return quickMoveRanges(player, index, false, false, 0, resultSlotIndex, index < hotbar ? hotbar : inv, index < hotbar ? end : hotbar);
    }
}
