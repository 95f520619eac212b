/*
 * Defines the tablet item, which keeps all of its auto-smelting state in the stack's own NBT tag:
 * an on/off flag, the mode id, burn and cook counters with their totals, and one-item ghost
 * markers for the input and fuel. The static getters and setters wrap those keys, so the menu
 * reads and writes the stack itself rather than a block entity. Using the item on the server opens
 * AutoSmeltingTabletMenu for the inventory slot that holds it. Each stack is also given a
 * capability provider sized SIZE.
 */
package com.lorlalia.portabletablets.item.AutoSmeltingTablet;

import com.lorlalia.portabletablets.item.TabletItemHandlerProvider;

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

public class AutoSmeltingTabletItem extends Item {
    /**
     * Slot count passed to the capability provider built for every tablet stack.
     */
    public static final int SIZE = 4;

    private static final String NBT_ENABLED = "AutoSmeltEnabled";
    private static final String NBT_MODE = "SmeltMode";
    private static final String NBT_BURN = "BurnTime";
    private static final String NBT_BURN_TOT = "BurnTotal";
    private static final String NBT_COOK = "CookTime";
    private static final String NBT_COOK_TOT = "CookTotal";

    public static final String NBT_GHOST_INPUT = "GhostInput";
    public static final String NBT_GHOST_FUEL = "GhostFuel";

    public AutoSmeltingTabletItem(Properties props) {
        super(props);
    }

    /**
     * Returns an empty stack when the key is absent or is not a compound, so a malformed tag reads
     * as no marker.
     */
    public static ItemStack getGhostInput(ItemStack tablet) {
        CompoundTag tag = tablet.m_41784_();
        // 10 = compound tag type
        if (tag.m_128425_(NBT_GHOST_INPUT, 10)) {
            return ItemStack.m_41712_(tag.m_128469_(NBT_GHOST_INPUT));
        }
        return ItemStack.f_41583_;
    }

    /**
     * An empty stack removes the key instead of storing it. Otherwise a one-item copy is saved, so
     * marking with a stack of 64 coal stores a single coal and leaves the caller's stack
     * unchanged.
     */
    public static void setGhostInput(ItemStack tablet, ItemStack stack) {
        CompoundTag tag = tablet.m_41784_();
        if (stack.m_41619_()) {
            tag.m_128473_(NBT_GHOST_INPUT);
        } else {
            tag.m_128365_(NBT_GHOST_INPUT, stack.m_255036_(1).m_41739_(new CompoundTag()));
        }
    }

    public static ItemStack getGhostFuel(ItemStack tablet) {
        CompoundTag tag = tablet.m_41784_();
        if (tag.m_128425_(NBT_GHOST_FUEL, 10)) {
            return ItemStack.m_41712_(tag.m_128469_(NBT_GHOST_FUEL));
        }
        return ItemStack.f_41583_;
    }

    /**
     * Same rules as setGhostInput, applied to the fuel marker.
     */
    public static void setGhostFuel(ItemStack tablet, ItemStack stack) {
        CompoundTag tag = tablet.m_41784_();
        if (stack.m_41619_()) {
            tag.m_128473_(NBT_GHOST_FUEL);
        } else {
            tag.m_128365_(NBT_GHOST_FUEL, stack.m_255036_(1).m_41739_(new CompoundTag()));
        }
    }

    /**
     * The re-equip animation plays only when the tablet changes slot or becomes a different item,
     * so NBT-only changes such as updated counters don't replay it.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        if (slotChanged) return true;
        return oldStack.m_41720_() != newStack.m_41720_();
    }

    @Override
    public boolean m_142095_() {
        return false;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new TabletItemHandlerProvider(stack, SIZE, "AutoSmeltInv");
    }

    /**
     * A missing flag reads as false, so a new tablet starts disabled.
     */
    public static boolean isEnabled(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_ENABLED);
    }

    public static void setEnabled(ItemStack stack, boolean enabled) {
        stack.m_41784_().m_128379_(NBT_ENABLED, enabled);
    }

    /**
     * A missing or unknown stored id yields FURNACE through fromId.
     */
    public static AutoSmeltingMode getMode(ItemStack stack) {
        int id = stack.m_41784_().m_128451_(NBT_MODE);
        return AutoSmeltingMode.fromId(id);
    }

    public static void setMode(ItemStack stack, AutoSmeltingMode mode) {
        stack.m_41784_().m_128405_(NBT_MODE, mode.id);
    }

    /**
     * Burn and cook values read 0 until written; the menu draws progress against 200 when a total
     * is 0.
     */
    public static int getBurnTime(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_BURN);
    }

    public static void setBurnTime(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(NBT_BURN, value);
    }

    public static int getBurnTotal(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_BURN_TOT);
    }

    public static void setBurnTotal(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(NBT_BURN_TOT, value);
    }

    public static int getCookTime(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_COOK);
    }

    public static void setCookTime(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(NBT_COOK, value);
    }

    public static int getCookTotal(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_COOK_TOT);
    }

    public static void setCookTotal(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(NBT_COOK_TOT, value);
    }

    /**
     * Only the server opens the screen. The holding slot is captured for the menu and also written
     * to the screen-opening buffer: the selected hotbar index for the main hand, or 40 for the
     * offhand.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // 40 is the offhand slot in the player inventory
            int slotIndex = (hand == InteractionHand.MAIN_HAND) ? player.m_150109_().f_35977_ : 40;

            NetworkHooks.openScreen((ServerPlayer) player, new SimpleMenuProvider(
                    (id, inv, p) -> new AutoSmeltingTabletMenu(id, inv, slotIndex),
                    Component.m_237115_("item.portabletablets.auto_smelting_tablet")
            ), buf -> buf.writeInt(slotIndex));
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

}
