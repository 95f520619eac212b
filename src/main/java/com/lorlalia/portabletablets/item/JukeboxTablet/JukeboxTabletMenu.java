/*
 * A container for a jukebox tablet, built over the inventory slot holding it: 27 record slots from
 * the tablet's item handler, then 27 main-inventory and 9 hotbar slots. Two data slots mirror the
 * tablet's on flag and locked slot index to the client, and every broadcast first reloads them
 * from the live stack's tag. Menu button 0 toggles playback, resets the playback entries and, when
 * switching off, stops the sound through the playback manager. Tablet slots read the synced values
 * to refuse taking from or placing into the locked slot while playing.
 */
package com.lorlalia.portabletablets.item.JukeboxTablet;

import com.lorlalia.portabletablets.registry.ModMenuTypes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class JukeboxTabletMenu extends AbstractContainerMenu {
    public final ItemStack tablet;
    private final int slotIndexInInventory;

    private final DataSlot on = DataSlot.m_39401_();
    private final DataSlot locked = DataSlot.m_39401_();
    private final Inventory playerInv;

    /**
     * Menu slot ranges: tablet 0–26, main inventory 27–53, hotbar 54–62; end values are exclusive
     * where quick move passes them.
     */
    private static final int TABLET_SLOTS = 27;
    private static final int PLAYER_INV_START = 27;
    private static final int PLAYER_INV_END = 54;
    private static final int HOTBAR_START = 54;
    private static final int HOTBAR_END = 63;

    public int getLockedSlotData() { return locked.m_6501_(); }

    /**
     * Reads without creating a tag and gives -1 when the tag or key is absent.
     */
    public static int getLockedSlot(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return -1;
        return tag.m_128441_("LockedSlot") ? tag.m_128451_("LockedSlot") : -1;
    }

    public JukeboxTabletMenu(int id, Inventory inv, int slotIndexInInventory) {
        super(ModMenuTypes.JUKEBOX_TABLET.get(), id);
        this.slotIndexInInventory = slotIndexInInventory;
        // The exact stack reference is kept because the validity check compares identity against
        // it.
        this.tablet = inv.m_8020_(slotIndexInInventory);
        this.playerInv = inv;

        tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(h -> {
            int idx = 0;

            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 9; c++) {

                    int x = 8 + c * 18;
                    int y = 17 + r * 18;
                    // Indices run row by row; e.g. row 1, column 2 gives index 11 at x 44, y 35.
                    int internalIndex = idx++;

                    this.m_38897_(new LockedSlotItemHandler(this, h, internalIndex, x, y));
                }
            }
        });

        // Inventory indices 9–35 fill three rows; e.g. r 2, c 8 is index 35 at x 152, y 120.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                this.m_38897_(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));

        // Hotbar indices 0–8 sit in one row below.
        for (int c = 0; c < 9; c++)
            this.m_38897_(new Slot(inv, c, 8 + c * 18, 142));

        this.m_38895_(on);
        this.m_38895_(locked);
        // The data slots are registered first so these initial values go out with the first sync.
        on.m_6422_(JukeboxTabletItem.isOn(tablet) ? 1 : 0);
        locked.m_6422_(JukeboxTabletItem.getLockedSlot(tablet));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid while the slot still holds the stack the menu was opened with.
        ItemStack current = player.m_150109_().m_8020_(slotIndexInInventory);
        // An identity check: moving the tablet, or replacing it even with an equal copy, closes
        // the menu.
        return !current.m_41619_() && current == this.tablet;
    }

    @Override
    public boolean m_6366_(Player player, int button) {
        // Button 0 toggles playback on or off and resets the playback state
        if (button == 0) {
            // Uses the live stack in the slot, so a tablet swapped since opening is not toggled.
            ItemStack current = player.m_150109_().m_8020_(slotIndexInInventory);
            if (current.m_41720_() instanceof JukeboxTabletItem) {

                boolean newState = !JukeboxTabletItem.isOn(current);

                JukeboxTabletItem.setOn(current, newState);
                JukeboxTabletItem.setRemainingTicks(current, 0);

                // Both branches clear the sound id, start time, length and lock; only switching
                // off also stops the sound.
                if (newState) {
                    JukeboxTabletItem.setSoundId(current, "");
                    JukeboxTabletItem.setStartedTime(current, 0L);
                    JukeboxTabletItem.setLengthTicks(current, 0);
                    JukeboxTabletItem.clearLockedSlot(current);

                } else {
                    JukeboxTabletItem.setSoundId(current, "");
                    JukeboxTabletItem.setStartedTime(current, 0L);
                    JukeboxTabletItem.setLengthTicks(current, 0);
                    JukeboxTabletItem.clearLockedSlot(current);

                    JukeboxTabletPlaybackManager.forceStopForEmitter(player, current);
                }

                // Data slots are set at once so the broadcast below carries the new state.
                on.m_6422_(newState ? 1 : 0);
                locked.m_6422_(JukeboxTabletItem.getLockedSlot(current));

                m_38946_();
                return true;
            }
        }
        return super.m_6366_(player, button);
    }

    @Override
    public void m_38946_() {
        // If the slot no longer holds a tablet, the synced state falls back to off with lock -1,
        // which no slot index matches.
        ItemStack current = playerInv.m_8020_(slotIndexInInventory);

        if (current.m_41720_() instanceof JukeboxTabletItem) {
            on.m_6422_(JukeboxTabletItem.isOn(current) ? 1 : 0);
            locked.m_6422_(JukeboxTabletItem.getLockedSlot(current));
        } else {
            on.m_6422_(0);
            locked.m_6422_(-1);
        }

        super.m_38946_();
    }

    @Override
    public ItemStack m_7648_(Player player, int slotIndex) {
        Slot slot = this.f_38839_.get(slotIndex);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        // From the tablet, items go into player slots 27–62, filling from the end, so the hotbar
        // comes first.
        if (slotIndex < TABLET_SLOTS) {
            if (!this.m_38903_(stack, PLAYER_INV_START, HOTBAR_END, true))
                return ItemStack.f_41583_;
            slot.m_40234_(stack, copy);
        } else {
            // From the player's side only records move, into tablet slots 0–26 in forward order.
            if (!(stack.m_41720_() instanceof RecordItem))
                return ItemStack.f_41583_;
            if (!this.m_38903_(stack, 0, TABLET_SLOTS, false))
                return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        slot.m_142406_(player, stack);
        // Returning the pre-move copy means something moved; any empty return stops repeated quick
        // moves.
        return copy;
    }

    public boolean isOnClient() { return on.m_6501_() == 1; }
    /**
     * Both read the synced value, so they give the same answer on client and server.
     */
    public boolean isOnClientOrServer() { return on.m_6501_() == 1; }

    /** Tablet slot that only accepts records and can't be used while it holds the playing record. */
    public static class LockedSlotItemHandler extends SlotItemHandler {
        private final JukeboxTabletMenu menu;
        private final int internalIndex;

        public LockedSlotItemHandler(JukeboxTabletMenu menu, IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
            this.menu = menu;
            this.internalIndex = index;
        }

        @Override
        public boolean m_8010_(Player player) {
            // E.g. while playing with lock 4, slot 4 refuses pickup and every other slot behaves
            // normally.
            if (menu.isOnClientOrServer() && menu.getLockedSlotData() == internalIndex)
                return false;
            return super.m_8010_(player);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            if (menu.isOnClientOrServer() && menu.getLockedSlotData() == internalIndex)
                return false;

            // Outside the locked case, only records are accepted.
            return stack.m_41720_() instanceof RecordItem;
        }
    }
}
