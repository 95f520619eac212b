// Stand-in for Forge: a menu slot over one index of an IItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private static final Container EMPTY = new SimpleContainer(0);
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(EMPTY, index, x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && itemHandler.isItemValid(index, stack); }

    @Override public ItemStack m_7993_() { return itemHandler.getStackInSlot(index); }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        m_6654_();
    }

    @Override public void m_40234_(ItemStack oldStack, ItemStack newStack) {}
    @Override public int m_6641_() { return itemHandler.getSlotLimit(index); }

    /** How many of this stack the handler would take into this slot if it were empty (Forge's rule). */
    @Override
    public int m_5866_(ItemStack stack) {
        ItemStack full = stack.m_255036_(stack.m_41741_());
        ItemStack current = itemHandler.getStackInSlot(index);
        if (itemHandler instanceof IItemHandlerModifiable h) {
            h.setStackInSlot(index, ItemStack.f_41583_);
            ItemStack rest = h.insertItem(index, full, true);
            h.setStackInSlot(index, current);
            return stack.m_41741_() - rest.m_41613_();
        }
        ItemStack rest = itemHandler.insertItem(index, full, true);
        return current.m_41613_() + stack.m_41741_() - rest.m_41613_();
    }

    @Override public boolean m_8010_(Player player) { return !itemHandler.extractItem(index, 1, true).m_41619_(); }
    @Override public ItemStack remove(int amount) { return itemHandler.extractItem(index, amount, false); }
}
