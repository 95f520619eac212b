/*
 * Handles use of the tablet. On the server it sets the held stack's Open flag and, when the stack
 * exposes an item handler capability, opens an EnchantingTabletMenu bound to that same stack and
 * handler. Both sides return the stack, with a result that depends on the client flag.
 */
package com.lorlalia.portabletablets.item.EnchantingTablet;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;

public class EnchantingTabletOpener {
    public static InteractionResultHolder<ItemStack> open(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // Mark the tablet as "open" in NBT (checked by the inventory-tick fail-safe)
            stack.m_41784_().m_128379_("Open", true);
            // The handler is cast to ItemStackHandler because the menu constructor takes one.
            // Without the capability no menu opens, and the Open flag set above is left for the
            // item's inventory tick to clear.
            stack.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(cap -> {
                ItemStackHandler handler = (ItemStackHandler) cap;
                // The menu gets the held stack itself, so its Open stamps and particle placement
                // refer to the tablet in hand. Its title comes from the
                // "item.portabletablets.enchanting_tablet_header" translation key.
                player.m_5893_(new SimpleMenuProvider((id, inv, p) -> new EnchantingTabletMenu(id, inv, stack, handler), Component.m_237115_("item.portabletablets.enchanting_tablet_header")));
            });
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
