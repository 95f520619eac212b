// Stand-in for Minecraft: block behaviour shared by all blocks, and the block properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) { }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Block.m_49796_(0, 0, 0, 16, 16, 16);
    }

    public static class Properties {
        public static Properties m_284310_() { return new Properties(); }

        /**
         * The strength is dropped here. Minecraft's Properties stores it as both destroy time and
         * explosion resistance.
         */
        public Properties m_60978_(float strength) { return this; }
        public Properties m_60918_(SoundType s) { return this; }
        public Properties m_60955_() { return this; }
    }
}
