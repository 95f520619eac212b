// Stand-in for Minecraft: one state of a block.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { super(block, values); }

    public Block getBlock() { return owner; }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.m_5940_(this, level, pos, CollisionContext.empty()); }
}
