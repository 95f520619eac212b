// Stand-in for Minecraft: an item that places its block where it is used.
package net.minecraft.world.item;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties props) {
        super(props);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        BlockPlaceContext place = new BlockPlaceContext(ctx);
        BlockState state = block.m_5573_(place);
        if (state == null) return InteractionResult.FAIL;
        Level level = place.getLevel();
        // Vanilla first checks that the spot can be replaced, then plays a sound and calls
        // setPlacedBy; this stub does none of these.
        level.setBlock(place.getClickedPos(), state, 3);
        Player player = place.getPlayer();
        if (player == null || !player.m_150110_().f_35937_) place.getItemInHand().m_41774_(1);
        return InteractionResult.sidedSuccess(level.f_46443_);
    }
}
