/*
 * Lets vanilla menu slots work on one slice of an ItemStackHandler. Each Container call adds start
 * to the index and forwards to the handler, so a change made through a slot is in the handler at
 * once. Partial removal goes through the handler's extract. Full removal and clear write the empty
 * stack through the setter, and the empty check reads each slot in turn.
 */
package com.lorlalia.portabletablets.item.EnchantingTablet;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Container view over handler slots [start, start + size). Container index 0 is handler slot
 * start. Every read and write goes straight to the handler, and nothing is buffered.
 */
public class ItemHandlerSubContainer implements Container {
    private final ItemStackHandler handler;
    private final int start;
    private final int size;

    public ItemHandlerSubContainer(ItemStackHandler handler, int start, int size) {
        this.handler = handler;
        this.start = start;
        this.size = size;
    }

    @Override
    public int m_6643_() {
        return size;
    }

    @Override
    public boolean m_7983_() {
        // With size 0 the loop never runs, so the view reports empty.
        for (int i = 0; i < size; i++) {
            if (!m_8020_(i).m_41619_()) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return handler.getStackInSlot(start + slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // The extract is not simulated, so the stack really leaves the handler and
        // ItemStackHandler's own change callback runs.
        return handler.extractItem(start + slot, amount, false);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // The stack is read before the slot is cleared so the caller still gets what was there.
        ItemStack s = m_8020_(slot);
        handler.setStackInSlot(start + slot, ItemStack.f_41583_);
        return s;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        handler.setStackInSlot(start + slot, stack);
    }

    @Override
    public void m_6596_() {}

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        // Clears through the same offset setter, one empty stack per slot of the view.
        for (int i = 0; i < size; i++) {
            m_6836_(i, ItemStack.f_41583_);
        }
    }
}
