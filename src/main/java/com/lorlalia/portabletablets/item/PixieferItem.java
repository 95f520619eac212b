package com.lorlalia.portabletablets.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * Places the Pixiefer block. The placed state comes from Pixiefer.m_5573_.
 */
public class PixieferItem extends BlockItem {
    public PixieferItem(Block block, Properties props) {
        super(block, props);
    }
}
