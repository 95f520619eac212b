/*
 * Defines the chest tablet item. Using it hands off to ChestTabletOpener.open, and every stack
 * gets a TabletItemHandlerProvider that keeps the contents under the ChestInv key of the stack's
 * own tag. The tooltip adds one styled translated line. While Shift is held, the preview image
 * rebuilds all 27 slots straight from that tag rather than through the capability.
 */
package com.lorlalia.portabletablets.item.ChestTablet;

import com.lorlalia.portabletablets.item.TabletItemHandlerProvider;
import com.lorlalia.portabletablets.tooltip.ChestPreviewTooltip;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class ChestTabletItem extends Item {

    /**
     * Tag key shared with TabletItemHandlerProvider and ItemHandlerContainer, so the preview below
     * reads exactly what they write.
     */
    public static final String NBT_KEY = "ChestInv";
    /**
     * Slot count for the handler and the preview list; ChestTabletMenu builds its own 3 rows of 9,
     * so the two must stay equal.
     */
    public static final int SIZE = 27;

    public ChestTabletItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ChestTabletOpener.open(level, player, hand);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.portabletablets.chest_tablet")
                .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC));
        super.m_7373_(stack, level, tooltip, flag);
    }

    // SIEMPRE capability
    @Override
    public @javax.annotation.Nullable ICapabilityProvider initCapabilities(ItemStack stack, @javax.annotation.Nullable CompoundTag nbt) {
        // A provider is built for each stack, so its handler loads from the tag at creation and
        // writes back to it on every change.
        return new TabletItemHandlerProvider(stack, SIZE, NBT_KEY);
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {

        // Solo mostrar con Shift pulsado
        if (!Screen.m_96638_()) {
            return Optional.empty();
        }

        CompoundTag tag = stack.m_41783_();
        // With no tag or no inventory compound nothing has been stored yet, so no preview is
        // shown.
        if (tag == null || !tag.m_128425_(NBT_KEY, 10)) return Optional.empty();

        CompoundTag inv = tag.m_128469_(NBT_KEY);
        if (!inv.m_128425_("Items", 9)) return Optional.empty();

        List<ItemStack> stacks = new ArrayList<>();
        // All 27 positions start as the empty stack, so slots missing from the saved list show as
        // empty and set() below stays in range.
        for (int i = 0; i < SIZE; i++) stacks.add(ItemStack.f_41583_);

        ListTag list = inv.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag it = list.m_128728_(i);
            // The slot byte is read as unsigned, so only the upper bound matters: a stored -1
            // becomes 255 and is dropped, Slot 4 lands at index 4, and Slot 30 is skipped.
            int slot = it.m_128445_("Slot") & 255;
            if (slot >= 0 && slot < SIZE) {
                ItemStack parsed = ItemStack.m_41712_(it);
                stacks.set(slot, parsed);
            }
        }

        return Optional.of(ChestPreviewTooltip.ofChest(stacks));
    }
}
