package com.lorlalia.portabletablets.item.EnchantingTablet;

import com.lorlalia.portabletablets.item.TabletItemHandlerProvider;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

/**
 * Enchanting tablet item.
 *
 * Behaviour / design:
 *  - Has a 3-slot item handler (ItemStackHandler) attached via capability.
 *  - Uses a server 40-tick failsafe to reset the "Open" NBT flag
 *    if the GUI didn't close properly.
 *  - Opening is delegated to EnchantingTabletOpener.
 */
public class EnchantingTableTabletItem extends Item {
    /**
     * NBT_INV is the tag key the provider persists the handler under. SIZE 3 covers the menu's
     * item, lapis and bookshelf slots.
     */
    public static final String NBT_INV = "EnchantInv";
    public static final int SIZE = 3;

    public EnchantingTableTabletItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return EnchantingTabletOpener.open(level, player, hand);
    }

    @SuppressWarnings("removal")
    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new TabletItemHandlerProvider(stack, SIZE, NBT_INV);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only the server clears the flag, because only the server sets it.
        if (level.f_46443_) return;
        var tag = stack.m_41783_();
        if (tag != null && tag.m_128471_("Open")) {
            long t = tag.m_128454_("OpenTick");
            // Open is cleared once more than 40 ticks have passed since OpenTick. The open menu
            // keeps refreshing OpenTick, so this only fires after the menu is gone. With no
            // OpenTick the read gives 0, so the flag clears on the first server tick.
            if (level.m_46467_() - t > 40) { //2 seconds
                tag.m_128379_("Open", false);
            }
        }
    }

    /**
     * Only play the re-equip animation when the slot changed or the item type changed,
     * not when the stack itself is modified.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Changes to the stack alone, such as repeated Open/OpenTick writes, do not restart the
        // animation. Only a slot change or an item change does.
        if (slotChanged) return true;
        return oldStack.m_41720_() != newStack.m_41720_();
    }



}
