/*
 * A smithing menu opened from a tablet, not a block: it stays valid wherever the player goes. When
 * a result is taken on the server, it sends a small particle burst in front of the hand holding
 * the tablet.
 */
package com.lorlalia.portabletablets.item.SmithingTablet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class PortableSmithingMenu extends SmithingMenu {
    /**
     * Hand the tablet was used from; together with the player's main arm it picks the side of the
     * particle burst.
     */
    private final InteractionHand openedFromHand;

    public PortableSmithingMenu(int id, Inventory inv, ContainerLevelAccess access, InteractionHand openedFromHand) {
        super(id, inv, access);
        this.openedFromHand = openedFromHand;
    }

    // Never leave this container just because we walk away.
    @Override
    public boolean m_6875_(Player p) { return true; }

    @Override
    protected void m_142365_(Player player, ItemStack result) {
        super.m_142365_(player, result);
        // Particles are sent from the server level so nearby clients see them; the client copy of
        // the menu skips this step.
        if (player.m_9236_() instanceof ServerLevel level) {
            Vec3 pos = getTabletFrontPos(player, openedFromHand);
            // Small, subtle burst of particles in front of the tablet
            level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.08, 0.06, 0.08, 0.02);
        }
    }

    /**
     * Point ahead of the tablet: 0.65 blocks forward, 1.15 up (1.12 + 0.03) and 0.24 to the
     * holding side. At yaw 0, forward is +Z and right is -X.
     */
    private static Vec3 getTabletFrontPos(Player p, InteractionHand hand) {
        float yawDeg = p.m_146908_();
        double yawRad = Math.toRadians(yawDeg);
        // Unit vectors from yaw; e.g. at yaw 90, forward is (-1, 0, 0) and right is (0, 0, -1).
        Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0, Math.cos(yawRad));
        Vec3 right = new Vec3(-Math.cos(yawRad), 0.0, -Math.sin(yawRad));
        Vec3 base = p.m_20182_().m_82520_(0, 1.12, 0).m_82549_(forward.m_82490_(0.55));
        HumanoidArm mainArm = p.m_5737_();
        // The main hand is on the main arm's side and the offhand on the other, so an offhand with
        // a left main arm gives +0.24, the right side.
        boolean isRightHand = (hand == InteractionHand.MAIN_HAND)
                ? (mainArm == HumanoidArm.RIGHT)
                : (mainArm != HumanoidArm.RIGHT);
        double side = isRightHand ? 0.24 : -0.24;
        return base.m_82549_(forward.m_82490_(0.10))
                .m_82549_(right.m_82490_(side))
                .m_82520_(0, 0.03, 0);
    }
}
