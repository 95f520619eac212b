/*
 * Horizontal directional block that keeps the inherited f_54117_ property in its state. That
 * property defaults to NORTH and is set from the placement context when the block is placed. Every
 * state returns one fixed box as its shape.
 */
package com.lorlalia.portabletablets.world.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Pixiefer extends HorizontalDirectionalBlock {
    /**
     * The box spans 4 to 12 on both horizontal axes and 0 to 14 vertically, so it is centred, 8
     * wide and 14 tall in the units the call takes.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(4, 0, 4, 12, 14, 12);

    public Pixiefer(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Stores m_122424_ of the context's m_8125_ result, so the value is derived from the
        // placing context rather than fixed.
        return m_49966_().m_61124_(f_54117_, ctx.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The values set at 39 and 44 rely on f_54117_ being registered here.
        builder.m_61104_(f_54117_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The same box is returned whatever the facing, so turning the block does not change its
        // outline.
        return SHAPE;
    }
}
