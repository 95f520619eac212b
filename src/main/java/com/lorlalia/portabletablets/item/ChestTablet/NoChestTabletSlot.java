package com.lorlalia.portabletablets.item.ChestTablet;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class NoChestTabletSlot extends Slot {

    private final ItemStack ownerTablet;

    public NoChestTabletSlot(Container container, int index, int x, int y, ItemStack ownerTablet) {
        super(container, index, x, y);
        this.ownerTablet = ownerTablet;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // Empty stacks never fit. Tablets are tested by class here, so subclasses of
        // ChestTabletItem are refused too.
        if (stack.m_41619_()) return false;

        // Prohibir meter un Chest Tablet
        if (stack.m_41720_() instanceof ChestTabletItem) {
            return false;
        }

        // Evitar meter el mismo tablet DENTRO del inventario del tablet (inception exacto)
        if (!ownerTablet.m_41619_() && ItemStack.m_150942_(stack, ownerTablet)) {
            return false;
        }

        return true;
    }
}
