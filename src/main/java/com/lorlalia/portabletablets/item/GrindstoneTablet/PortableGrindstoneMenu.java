/*
 * A grindstone menu that needs no block: it never reports itself invalid, and it wraps each slot
 * click to copy the result slot (index 2) before the normal click handling and compare it
 * afterwards. When the result was removed or changed, it sends a small burst of particles in front
 * of the player, on the server side only.
 */
package com.lorlalia.portabletablets.item.GrindstoneTablet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class PortableGrindstoneMenu extends GrindstoneMenu {
    private static final int RESULT_SLOT = 2;

    public PortableGrindstoneMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(id, inv, access);
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        // Always true, so no block position or distance can close this menu.
        return true;
    }

    @Override
    public void m_150399_(int pSlotId, int pButton, ClickType pClickType, Player pPlayer) {
        // Stays empty unless the result slot is clicked, so clicks on other slots, or on an empty
        // result, return early after the normal handling.
        ItemStack before = ItemStack.f_41583_;

        if (pSlotId == RESULT_SLOT && pSlotId >= 0 && pSlotId < this.f_38839_.size()) {
            // A copy is needed because the click can change the slot's stack in place, which would
            // make the later comparison meaningless.
            before = this.m_38853_(RESULT_SLOT).m_7993_().m_41777_();
        }

        super.m_150399_(pSlotId, pButton, pClickType, pPlayer);

        if (before.m_41619_() || pSlotId != RESULT_SLOT) return;

        // The result counts as taken if the slot emptied, shrank or now holds a different item
        ItemStack after = this.m_38853_(RESULT_SLOT).m_7993_();
        boolean taken =
                after.m_41619_()
                || after.m_41613_() < before.m_41613_()
                || !ItemStack.m_150942_(after, before);

        if (taken) {
            spawnGrindstoneUseParticles(pPlayer);
        }
    }

    private static void spawnGrindstoneUseParticles(Player player) {
        // On a client level the method does nothing, so particles come only from the server's
        // broadcast.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        Vec3 look = player.m_20154_();
        // The point is 55% of the player's height, moved 0.35 along the horizontal look components
        // and 0.10 along the vertical one; e.g. a 1.8-tall player looking level toward -Z gives
        // 0.99 up and 0.35 toward -Z.
        Vec3 pos = player.m_20182_()
                .m_82520_(0.0D, player.m_20206_() * 0.55D, 0.0D)
                .m_82520_(look.f_82479_ * 0.35D, look.f_82480_ * 0.10D, look.f_82481_ * 0.35D);

        // Twelve particles spread by 0.12, 0.08 and 0.12 around the point, with speed 0.18.
        level.m_8767_(
                ParticleTypes.f_123797_,
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                12,
                0.12, 0.08, 0.12,
                0.18
        );
    }

}
