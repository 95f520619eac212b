/*
 * Adapts the tablet's ItemStackHandler to the Container interface the brewing stand menu expects,
 * so every slot read and write goes to the handler.
 */
package com.lorlalia.portabletablets.item.BrewingStandTablet;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class BrewingTabletContainer implements Container {
    private final ItemStackHandler h;

    public BrewingTabletContainer(ItemStackHandler h) {
        this.h = h;
    }

    @Override
    public int m_6643_() {
        return h.getSlots();
    }

    @Override
    public boolean m_7983_() {
        for (int i = 0; i < h.getSlots(); i++) {
            if (!h.getStackInSlot(i).m_41619_()) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return h.getStackInSlot(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Extraction is not simulated (false), so the taken items really leave the handler.
        return h.extractItem(slot, amount, false);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Returns the old stack and leaves the slot empty, the remove-whole-slot behaviour.
        ItemStack s = h.getStackInSlot(slot);
        h.setStackInSlot(slot, ItemStack.f_41583_);
        return s;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        h.setStackInSlot(slot, stack);
    }

    /**
     * No change hook; writes already land in the handler.
     */
    @Override
    public void m_6596_() {}

    @Override
    public boolean m_6542_(Player player) {
        // Always true here; the menu built in the opener does its own held-stack check.
        return true;
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < h.getSlots(); i++) {
            h.setStackInSlot(i, ItemStack.f_41583_);
        }
    }
}
