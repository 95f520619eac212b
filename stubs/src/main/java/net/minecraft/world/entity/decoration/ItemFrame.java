// Stand-in for Minecraft: an item frame hung on a block face, holding one item.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private final Direction direction;
    public int rotation;

    /** pos: the block space the frame hangs in; dir: the way it faces (away from the wall). */
    public ItemFrame(Level level, BlockPos pos, Direction dir) {
        super(level, 0.75F, 0.75F);
        direction = dir;
        setPos(pos.getX() + 0.5 - dir.m_122429_() * 0.46875, pos.getY() + 0.5 - dir.getStepY() * 0.46875,
                pos.getZ() + 0.5 - dir.m_122431_() * 0.46875);
    }

    /** Hanging entities are positioned at their centre. */
    @Override
    public AABB m_20191_() { return new AABB(x - 0.375, y - 0.375, z - 0.375, x + 0.375, y + 0.375, z + 0.375); }

    public ItemStack m_31822_() { return item; }

    /** Frames hold a single item, as vanilla. */
    public void setItem(ItemStack stack) { item = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1); }

    @Override
    public Direction m_6350_() { return direction; }

    /** Host-only: a player uses the frame — posts EntityInteractSpecific, then puts the held item in or rotates it. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, hand, this))) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        if (item.m_41619_()) {
            if (held.m_41619_()) return InteractionResult.PASS;
            if (!level.f_46443_) {
                setItem(held);
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
        } else if (!level.f_46443_) {
            rotation = (rotation + 1) % 8;
        }
        return InteractionResult.sidedSuccess(level.f_46443_);
    }

    @Override
    public Entity copyForClient(Level clientLevel) {
        ItemFrame f = new ItemFrame(clientLevel, BlockPos.containing(x, y, z), direction);
        syncTo(f);
        return f;
    }

    @Override
    public void syncTo(Entity c) {
        super.syncTo(c);
        ItemFrame f = (ItemFrame) c;
        f.item = item.m_41777_();
        f.rotation = rotation;
    }
}
