/*
 * Builds a 3-row chest menu over the tablet's container, followed by the player's 27 inventory
 * slots and 9 hotbar slots, so indices 0-26 are the tablet, 27-53 the inventory and 54-62 the
 * hotbar. Tablet slots use NoChestTabletSlot, and shift-clicks move stacks between the tablet
 * range and the player range, refusing chest tablets on the way in. The menu stays valid only
 * while the owner tablet stack is non-empty. On close, the container is told the player stopped
 * using it, and on the server a sound plays.
 */
package com.lorlalia.portabletablets.item.ChestTablet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ChestTabletMenu extends AbstractContainerMenu {

    private final Container container;
    private final int containerRows;
    private final ItemStack ownerTablet;

    public ChestTabletMenu(int id, Inventory playerInv, Container container, ItemStack ownerTablet) {
        super(MenuType.f_39959_, id);
        this.container = container;
        this.containerRows = 3;
        this.ownerTablet = ownerTablet;

        m_38869_(container, containerRows * 9);
        container.m_5856_(playerInv.f_35978_);

        // (3 - 4) * 18 = -18, so the inventory rows start at y 85 and the hotbar sits at y 143.
        int playerInvYOffset = (containerRows - 4) * 18;

        // chest slots
        for (int row = 0; row < containerRows; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Indices run 0-26 row by row, matching the handler's slot order; for example row
                // 1, col 2 is slot 11, drawn at x 44, y 36.
                int idx = col + row * 9;

                // Slot filtrado: no permite meter Chest Tablet (evita inception)
                int x = 8 + col * 18;
                int y = 18 + row * 18;

                this.m_38897_(new NoChestTabletSlot(container, idx, x, y, ownerTablet));
            }
        }

        // player inventory
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices start at 9 because 0-8 are the hotbar, which is added after
                // these rows.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 103 + row * 18 + playerInvYOffset));
            }
        }

        // hotbar
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, 161 + playerInvYOffset));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Taking the tablet out of its slot splits it off and leaves this stack empty, which
        // closes the menu.
        return !ownerTablet.m_41619_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack in = slot.m_7993_();
            // The copy is taken before merging because the merge shrinks `in` in place; the copy
            // reports what was moved.
            result = in.m_41777_();

            // The chest range is [0, 27) and the player range is [27, 63); the merge treats the
            // end bound as exclusive.
            int chestEnd = containerRows * 9;
            int playerStart = chestEnd;
            int playerEnd = this.f_38839_.size();

            // From the chest, the merge runs from the end of the player range (the true flag), so
            // the hotbar is filled first.
            if (index < chestEnd) {
                // desde cofre -> inventario jugador
                if (!this.m_38903_(in, playerStart, playerEnd, true)) return ItemStack.f_41583_;
            } else {
                // desde inventario jugador -> cofre (pero NO chest tablet)
                if (in.m_41720_() instanceof ChestTabletItem) return ItemStack.f_41583_;
                // Returning empty when nothing merged ends the caller's repeated shift-click
                // moves.
                if (!this.m_38903_(in, 0, chestEnd, false)) return ItemStack.f_41583_;
            }

            // An emptied stack is cleared through the slot; otherwise the slot is marked changed,
            // which reaches the container's save so the smaller stack is written to the tablet.
            if (in.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
            else slot.m_6654_();
        }

        return result;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);

        // Plays only on the server, where a null player argument means every nearby client hears
        // it, the closing player included.
        if (!player.m_9236_().f_46443_) {
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11747_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }
}
