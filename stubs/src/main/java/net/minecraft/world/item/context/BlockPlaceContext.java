// Stand-in for Minecraft: placing a block against the clicked face.
package net.minecraft.world.item.context;
import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.getLevel(), ctx.getPlayer(), ctx.getHand(), ctx.getItemInHand(), ctx.getHitResult());
        pos = ctx.getClickedPos().relative(ctx.getClickedFace());
    }

    /** The block position next to the clicked face, where the block goes. */
    @Override public BlockPos getClickedPos() { return pos; }
}
