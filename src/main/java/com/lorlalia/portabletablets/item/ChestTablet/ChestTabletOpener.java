/*
 * Opens the tablet's chest menu, either from a hand use or from a curio slot. Both paths run only
 * on the server. Each fetches the stack's item handler capability, wraps it in an
 * ItemHandlerContainer tied to that same stack, plays an open sound and opens a ChestTabletMenu
 * titled with the item's translated name.
 */
package com.lorlalia.portabletablets.item.ChestTablet;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;

public class ChestTabletOpener {

    public static InteractionResultHolder<ItemStack> open(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Nothing opens on the client here; the server's menu is sent to it.
        if (!level.f_46443_) {
            // If the stack offers no handler, no menu opens, yet the use still returns the result
            // below.
            stack.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(cap -> {
                // The cast holds for handlers from TabletItemHandlerProvider, which always
                // builds an ItemStackHandler.
                ItemStackHandler handler = (ItemStackHandler) cap;
                ItemHandlerContainer container = new ItemHandlerContainer(handler, stack);

                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11749_, SoundSource.PLAYERS, 1.0f, 1.0f);

                // The menu gets the very stack from the hand, so its validity check watches the
                // same object the player holds.
                player.m_5893_(new SimpleMenuProvider(
                        (id, inv, p) -> new ChestTabletMenu(id, inv, container, stack),
                        Component.m_237115_("item.portabletablets.chest_tablet")
                ));
            });
        }

        // Reports success on the client and consume on the server, both carrying the unchanged
        // stack.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Same steps for a tablet worn in a curio slot; the caller supplies the tablet stack, which
     * need not be in either hand.
     */
    public static void openFromCurio(ServerPlayer player, ItemStack tablet) {
        if (player.m_9236_().f_46443_) return;

        tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(cap -> {
            ItemStackHandler handler = (ItemStackHandler) cap;
            ItemHandlerContainer container = new ItemHandlerContainer(handler, tablet);

            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11749_, SoundSource.PLAYERS, 1.0f, 1.0f);

            player.m_5893_(new SimpleMenuProvider(
                    (id, inv, p) -> new ChestTabletMenu(id, inv, container, tablet),
                    Component.m_237115_("item.portabletablets.chest_tablet")
            ));
        });
    }
}
