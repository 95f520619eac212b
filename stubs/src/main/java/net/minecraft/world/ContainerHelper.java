// Stand-in for Minecraft: list helpers shared by containers.
package net.minecraft.world;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {

    /** Splits up to amount off the stack in a slot; empty when the slot is out of range or empty. */
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        if (slot < 0 || slot >= items.size() || amount <= 0 || items.get(slot).m_41619_()) return ItemStack.f_41583_;
        return items.get(slot).split(amount);
    }

    /** Takes the whole stack out of a slot. */
    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        if (slot < 0 || slot >= items.size()) return ItemStack.f_41583_;
        ItemStack s = items.get(slot);
        items.set(slot, ItemStack.f_41583_);
        return s;
    }
}
