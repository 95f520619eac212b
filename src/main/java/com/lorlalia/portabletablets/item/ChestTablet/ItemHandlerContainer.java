package com.lorlalia.portabletablets.item.ChestTablet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Adapts the tablet's ItemStackHandler to the Container the menu expects. Every write goes through
 * the handler, which saves into the tablet's tag; m_6596_ saves it too.
 */
public class ItemHandlerContainer implements Container {

    private final ItemStackHandler handler;
    private final ItemStack ownerTablet;

    public ItemHandlerContainer(ItemStackHandler handler, ItemStack ownerTablet) {
        this.handler = handler;
        this.ownerTablet = ownerTablet;
    }

    @Override
    public int m_6643_() {
        return handler.getSlots();
    }

    @Override
    public boolean m_7983_() {
        for (int i = 0; i < handler.getSlots(); i++) {
            if (!handler.getStackInSlot(i).m_41619_()) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return handler.getStackInSlot(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Takes at most amount, and less if the slot holds fewer.
        return handler.extractItem(slot, amount, false);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack s = handler.getStackInSlot(slot);
        // Clearing through setStackInSlot triggers the handler's save, like every other write
        // here.
        handler.setStackInSlot(slot, ItemStack.f_41583_);
        return s;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        handler.setStackInSlot(slot, stack);
    }

    @Override
    public void m_6596_() {
        // A stack grown in place (a shift-click merge) goes past the handler's save, so the
        // handler is written back into the tablet's tag here.
        ownerTablet.m_41784_().m_128365_(ChestTabletItem.NBT_KEY, handler.serializeNBT());
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        // Each slot is emptied separately, so the tag is rewritten once per slot.
        for (int i = 0; i < handler.getSlots(); i++) {
            handler.setStackInSlot(i, ItemStack.f_41583_);
        }
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Same refusals as the handler's isItemValid, but without consulting the handler's own
        // check.
        if (stack.m_41619_()) return false;
        if (ItemStack.m_150942_(stack, ownerTablet)) return false;
        if (isChestTablet(stack)) return false;
        return true;
    }

    private static boolean isChestTablet(ItemStack s) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        return key != null && key.m_135827_().equals("portabletablets") && key.m_135815_().equals("chest_tablet");
    }
}
