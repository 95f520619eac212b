/*
 * Opens a brewing stand screen over the tablet held in the given hand. On the server it wraps the
 * stack's item handler in a Container and its tag in ContainerData, then gives both to a vanilla
 * BrewingStandMenu, so the menu's slots and progress read straight from the tablet.
 */
package com.lorlalia.portabletablets.item.BrewingStandTablet;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;

public class BrewingStandTabletOpener {
    public static InteractionResultHolder<ItemStack> open(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            stack.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(cap -> {
                ItemStackHandler handler = (ItemStackHandler) cap;
                BrewingTabletContainer container = new BrewingTabletContainer(handler);

                BrewingTabletData data = new BrewingTabletData(stack);

                player.m_5893_(new SimpleMenuProvider((id, inv, p) -> new BrewingStandMenu(id, inv, container, data) {
                    @Override
                    public boolean m_6875_(Player p) { // stillValid
                        // Compares by reference, so the menu stops being valid once the stack in
                        // that hand is a different object or has become empty.
                        return !stack.m_41619_() && p.m_21120_(hand) == stack;
                    }
                }, Component.m_237115_("item.portabletablets.brewing_stand_tablet")));
            });
        }

        // The result depends on the side, using the same client flag checked above.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
