/*
 * Record pairing a list of item stacks with the column and row counts of a tooltip component.
 */
package com.lorlalia.portabletablets.tooltip;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record ChestPreviewTooltip(List<ItemStack> stacks, int columns, int rows)
        implements TooltipComponent {

    /**
     * Helper for standard 9x3 chests
     */
    public static ChestPreviewTooltip ofChest(List<ItemStack> stacks) {
        // 9 columns by 3 rows gives 27 cells.
        return new ChestPreviewTooltip(stacks, 9, 3);
    }
}
