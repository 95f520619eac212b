/*
 * Used while sneaking, the tablet flips a boolean Enabled key in its own tag and, on the server
 * only, shows ON or OFF to the player. Used otherwise, the server opens an AutoCraftingMenu bound
 * to this held stack and writes to the screen data whether it was in the main hand.
 */
package com.lorlalia.portabletablets.item.AutoCraftingTablet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class AutoCraftingTabletItem extends Item {

    public static final String NBT_ENABLED = "Enabled";
    private static final Component TITLE = Component.m_237115_("item.portabletablets.auto_crafting_tablet");

    public AutoCraftingTabletItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_6144_()) {
            // The toggle runs on both sides; only the message is limited to the server.
            boolean enabled = toggle(stack);
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237113_("Auto-Crafting: " + (enabled ? "ON" : "OFF")), true);
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        if (!level.f_46443_) {
            boolean main = (hand == InteractionHand.MAIN_HAND);
            MenuProvider provider = new SimpleMenuProvider((id, inv, p) -> new AutoCraftingMenu(id, inv, stack), TITLE);
            NetworkHooks.openScreen((ServerPlayer) player, provider, buf -> buf.writeBoolean(main));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * A tag without the key reads as false, so a new tablet starts off.
     */
    public static boolean isEnabled(ItemStack stack) { return stack.m_41784_().m_128471_(NBT_ENABLED); }
    public static boolean toggle(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // Flips and stores the value and returns the new state; the first call on a fresh stack
        // stores true.
        boolean enabled = !tag.m_128471_(NBT_ENABLED);
        tag.m_128379_(NBT_ENABLED, enabled);
        return enabled;
    }
}
