/*
 * A tablet item that carries a 27-slot inventory through a capability provider and keeps its
 * jukebox playback state as tag entries on the stack, read and written through the static
 * accessors. Using it on the server opens the jukebox tablet menu over the inventory slot holding
 * the tablet. The slot index goes both to the server menu and into the opening packet, so the
 * client can build its menu over the same slot.
 */
package com.lorlalia.portabletablets.item.JukeboxTablet;

import com.lorlalia.portabletablets.item.TabletItemHandlerProvider;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.network.NetworkHooks;

public class JukeboxTabletItem extends Item {
    /**
     * Slot count given to the item handler provider; it matches the 3×9 grid the menu lays out.
     */
    public static final int SIZE = 27;

    public JukeboxTabletItem(Properties p) {
        super(p);
    }

    @Override
    public boolean m_142095_() {
        return false;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new TabletItemHandlerProvider(stack, SIZE, "JukeboxInv");
    }

    /**
     * These accessors create the stack's tag when it is missing; absent keys read as false, 0 or
     * an empty string.
     */
    public static boolean isOn(ItemStack stack) { return stack.m_41784_().m_128471_("JukeboxOn"); }
    public static void setOn(ItemStack stack, boolean v) { stack.m_41784_().m_128379_("JukeboxOn", v); }

    public static int getRemainingTicks(ItemStack stack) { return stack.m_41784_().m_128451_("JukeboxRemaining"); }
    public static void setRemainingTicks(ItemStack stack, int v) { stack.m_41784_().m_128405_("JukeboxRemaining", v); }

    public static String getLastSoundId(ItemStack stack) { return stack.m_41784_().m_128461_("JukeboxLastSound"); }
    public static void setLastSoundId(ItemStack stack, String id) { stack.m_41784_().m_128359_("JukeboxLastSound", id); }

    /**
     * Reads 0 when never set, while JukeboxTabletMenu.getLockedSlot reports -1 for a missing key;
     * clearing stores -1 explicitly.
     */
    public static int getLockedSlot(ItemStack stack) { return stack.m_41784_().m_128451_("LockedSlot"); }
    public static void setLockedSlot(ItemStack stack, int slot) { stack.m_41784_().m_128405_("LockedSlot", slot); }
    public static void clearLockedSlot(ItemStack stack) { stack.m_41784_().m_128405_("LockedSlot", -1); }

    /**
     * The first call stores a random UUID, so later calls on the same stack return the same id;
     * even a read can change the tag.
     */
    public static UUID getTabletId(ItemStack stack) {
        var tag = stack.m_41784_();
        if (!tag.m_128403_("JukeboxId")) {
            tag.m_128362_("JukeboxId", UUID.randomUUID());
        }
        return tag.m_128342_("JukeboxId");
    }

    public static long getStartedTime(ItemStack stack) { return stack.m_41784_().m_128454_("JukeboxStartedTime"); }
    public static void setStartedTime(ItemStack stack, long v) { stack.m_41784_().m_128356_("JukeboxStartedTime", v); }

    public static int getLengthTicks(ItemStack stack) { return stack.m_41784_().m_128451_("JukeboxLength"); }
    public static void setLengthTicks(ItemStack stack, int v) { stack.m_41784_().m_128405_("JukeboxLength", v); }

    public static String getSoundId(ItemStack stack) { return stack.m_41784_().m_128461_("JukeboxSoundId"); }
    public static void setSoundId(ItemStack stack, String id) { stack.m_41784_().m_128359_("JukeboxSoundId", id); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The menu is opened only on the server; the client just returns the result below.
        if (!level.f_46443_) {
            // 40 is the offhand slot in the player inventory
            int slotIndex = (hand == InteractionHand.MAIN_HAND) ? player.m_150109_().f_35977_ : 40;

            // The slot index is written to the packet buffer so the client menu reads the same
            // slot.
            NetworkHooks.openScreen((ServerPlayer) player, new SimpleMenuProvider(
                    (containerId, inv, p) -> new JukeboxTabletMenu(containerId, inv, slotIndex),
                    Component.m_237115_("item.portabletablets.jukebox_tablet")

            ), buf -> buf.writeInt(slotIndex));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // The re-equip animation plays only on a slot change or a change of item, so tag writes
        // during playback don't retrigger it.
        if (slotChanged) return true;
        return oldStack.m_41720_() != newStack.m_41720_();
    }
}
