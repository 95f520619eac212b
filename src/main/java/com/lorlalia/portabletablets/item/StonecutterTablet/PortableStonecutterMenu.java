package com.lorlalia.portabletablets.item.StonecutterTablet;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Stonecutter menu opened from a held tablet. It swaps in its own result slot to add particles
 * when an item is taken.
 */
public class PortableStonecutterMenu extends StonecutterMenu {
    private final InteractionHand openedFromHand;

    public PortableStonecutterMenu(int id, Inventory inv, ContainerLevelAccess access, InteractionHand openedFromHand) {
        super(id, inv, access);
        this.openedFromHand = openedFromHand;

        // Wrap the vanilla RESULT slot so we can spawn a puff when something is taken.
        Slot vanillaResult = this.f_38839_.get(1); // StonecutterMenu result slot (index 1)
        // The replacement keeps the original slot's container, index argument and screen position,
        // so the layout is unchanged.
        Slot myResult = new Slot(vanillaResult.f_40218_, vanillaResult.m_150661_(), vanillaResult.f_40220_, vanillaResult.f_40221_) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false; // same as vanilla transfer-only slot
            }
            @Override
            public void m_142406_(Player player, ItemStack stack) {
                // The vanilla slot's take handling (it uses up one input) runs first, then the
                // particles. Slot's own m_142406_ would leave the input in place.
                vanillaResult.m_142406_(player, stack);
                if (player.m_9236_() instanceof ServerLevel level) {
                    Vec3 pos = getTabletFrontPos(player, openedFromHand);
                    BlockParticleOption stoneBits = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());
                    // A quick "crack" puff of small specks; subtle and short
                    level.m_8767_(stoneBits, pos.f_82479_, pos.f_82480_, pos.f_82481_, 18, 0.10, 0.06, 0.10, 0.06);
                }
            }
        };
        // Must run after super has built the slots. All other indices keep the parent's slots.
        this.f_38839_.set(1, myResult);
    }

    /**
     * Stays open regardless of distance, like the smithing tablet.
     */
    @Override
    public boolean m_6875_(Player p) { return true; }

    /**
     * Same geometry as the smithing tablet, but 1.12 up (1.1 + 0.02).
     */
    private static Vec3 getTabletFrontPos(Player p, InteractionHand hand) {
        float yawDeg = p.m_146908_();
        double yawRad = Math.toRadians(yawDeg);
        Vec3 forward = new Vec3(-Math.sin(yawRad), 0, Math.cos(yawRad));
        Vec3 right = new Vec3(-Math.cos(yawRad), 0, -Math.sin(yawRad));
        Vec3 base = p.m_20182_().m_82520_(0, 1.1, 0).m_82549_(forward.m_82490_(0.55));
        HumanoidArm mainArm = p.m_5737_();
        boolean isRightHand = (hand == InteractionHand.MAIN_HAND)
                ? (mainArm == HumanoidArm.RIGHT)
                : (mainArm != HumanoidArm.RIGHT);
        double side = isRightHand ? 0.24 : -0.24;
        return base.m_82549_(forward.m_82490_(0.10)).m_82549_(right.m_82490_(side)).m_82520_(0, 0.02, 0);
    }
}
