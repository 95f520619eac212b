/*
 * Exposes the tablet's brew time (index 0) and fuel (index 1) as menu data, reading and writing
 * the same tag keys the tablet's tick uses.
 */
package com.lorlalia.portabletablets.item.BrewingStandTablet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;

public class BrewingTabletData implements ContainerData {
    private final ItemStack stack;

    public BrewingTabletData(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public int m_6413_(int index) {
        CompoundTag tag = stack.m_41784_();
        return switch (index) {
            case 0 -> tag.m_128451_(BrewingStandTabletItem.NBT_BREW_TIME); // brewTime
            case 1 -> tag.m_128451_(BrewingStandTabletItem.NBT_FUEL); // fuel
            // Any other index reads as 0.
            default -> 0;
        };
    }

    @Override
    public void m_8050_(int index, int value) {
        CompoundTag tag = stack.m_41784_();
        switch (index) {
            case 0 -> tag.m_128405_(BrewingStandTabletItem.NBT_BREW_TIME, value);
            case 1 -> tag.m_128405_(BrewingStandTabletItem.NBT_FUEL, value);
            // Writes to other indices are ignored.
            default -> {}
        }
    }

    @Override
    public int m_6499_() {
        // Two values, matching indices 0 and 1 above.
        return 2;
    }
}
