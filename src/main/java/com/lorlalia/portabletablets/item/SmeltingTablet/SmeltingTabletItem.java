/*
 * Defines a held item with a three-slot inventory and smelting state kept on its own stack. Its
 * capability comes from TabletItemHandlerProvider, given the size and the key SmeltingInv. Mode
 * and the burn and cook timers are static getters and setters over integer keys on the stack, so
 * any code holding the stack, such as SmeltingTabletMenu, reads and writes the same values. Using
 * the item opens SmeltingTabletMenu for the slot the stack sits in, and passes that slot index
 * both to the menu factory and into the network buffer.
 */
package com.lorlalia.portabletablets.item.SmeltingTablet;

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

public class SmeltingTabletItem extends Item {
    public static final int INV_SIZE = 3;
    public static final String NBT_INV = "SmeltingInv";

    private static final String NBT_MODE = "SmeltMode";

    /**
     * Burn and cook counts with their totals; the menu mirrors all four into data slots.
     */
    private static final String NBT_BURN = "BurnTime";
    private static final String NBT_BURN_TOTAL = "BurnTotal";
    private static final String NBT_COOK = "CookTime";
    private static final String NBT_COOK_TOTAL = "CookTotal";

    public SmeltingTabletItem(Properties props) {
        super(props);
    }

    @Override
    public boolean m_142095_() {
        return false;
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new TabletItemHandlerProvider(stack, INV_SIZE, NBT_INV);
    }

    /**
     * A missing or unknown stored id resolves to FURNACE through SmeltingTabletMode.byId.
     */
    public static SmeltingTabletMode getMode(ItemStack stack) {
        return SmeltingTabletMode.byId(stack.m_41784_().m_128451_(NBT_MODE));
    }

    public static void setMode(ItemStack stack, SmeltingTabletMode mode) {
        stack.m_41784_().m_128405_(NBT_MODE, mode.id);
    }

    public static int getBurnTime(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_BURN);
    }

    public static void setBurnTime(ItemStack stack, int v) {
        stack.m_41784_().m_128405_(NBT_BURN, v);
    }

    public static int getBurnTotal(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_BURN_TOTAL);
    }

    public static void setBurnTotal(ItemStack stack, int v) {
        stack.m_41784_().m_128405_(NBT_BURN_TOTAL, v);
    }

    public static int getCookTime(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_COOK);
    }

    public static void setCookTime(ItemStack stack, int v) {
        stack.m_41784_().m_128405_(NBT_COOK, v);
    }

    public static int getCookTotal(ItemStack stack) {
        // A stored total of 0 or below, such as one never written, reads back as 200, so callers
        // dividing by it get a positive divisor.
        int v = stack.m_41784_().m_128451_(NBT_COOK_TOTAL);
        return v <= 0 ? 200 : v;
    }

    public static void setCookTotal(ItemStack stack, int v) {
        stack.m_41784_().m_128405_(NBT_COOK_TOTAL, v);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // The index must name the slot the stack is in, because the menu reads that slot again
            // on every sync; the main hand uses the player's m_150109_().f_35977_ field, and the
            // other hand uses the fixed index 40.
            int slotIndex = (hand == InteractionHand.MAIN_HAND) ? player.m_150109_().f_35977_ : 40;

            NetworkHooks.openScreen((ServerPlayer) player,
                    new SimpleMenuProvider(
                            (id, inv, p) -> new SmeltingTabletMenu(id, inv, slotIndex),
                            Component.m_237115_("item.portabletablets.smelting_tablet")
                    ),
                    buf -> buf.writeInt(slotIndex)
            );
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Only a slot change or a different item returns true; writes to the mode or timers leave
        // the item unchanged and so return false.
        if (slotChanged) return true;
        return oldStack.m_41720_() != newStack.m_41720_();
    }
}
