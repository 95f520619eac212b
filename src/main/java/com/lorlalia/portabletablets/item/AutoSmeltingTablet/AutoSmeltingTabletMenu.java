/*
 * Menu for configuring a tablet held in the player's inventory. Three ghost slots show the input
 * marker, the fuel marker and the predicted cooking result, followed by the 36 player inventory
 * slots. Six data slots mirror the tablet's enabled flag, mode and burn/cook counters, and they
 * are reloaded from the stack's NBT each time changes are broadcast. Ghost clicks, shift-clicks
 * and menu buttons edit the tablet's NBT on the server, then recompute the result slot and
 * broadcast. While the tablet is enabled, the server refuses marker edits and mode changes.
 */
package com.lorlalia.portabletablets.item.AutoSmeltingTablet;

import com.lorlalia.portabletablets.registry.ModMenuTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeHooks;

public class AutoSmeltingTabletMenu extends AbstractContainerMenu {
    /**
     * Indices inside the ghost container; click handling compares them with a slot's container
     * index, not its menu index.
     */
    public static final int GHOST_INPUT = 0;
    public static final int GHOST_FUEL = 1;
    public static final int GHOST_RESULT = 2;

    private static final int INPUT_X = 56;
    private static final int INPUT_Y = 17;

    private static final int FUEL_X = 56;
    private static final int FUEL_Y = 53;

    private static final int RESULT_X = 116;
    private static final int RESULT_Y = 35;

    private static final int INV_X0 = 8;
    private static final int INV_Y0 = 84;
    private static final int STEP = 18;

    /**
     * The three ghost slots are added first, so ghostStartIndex is 0 and playerInvStartIndex is 3.
     */
    private final int ghostStartIndex;
    private final int playerInvStartIndex;

    private final Inventory playerInv;
    private final int tabletSlotIndex;
    /**
     * The stack instance found at construction. Marker writes go to it, and stillValid requires
     * the slot to still hold this exact object.
     */
    private final ItemStack tablet;

    /**
     * Values are synced by registration order, so both sides must add these data slots in the same
     * order.
     */
    private final DataSlot enabled = DataSlot.m_39401_();
    private final DataSlot mode = DataSlot.m_39401_();
    private final DataSlot burn = DataSlot.m_39401_();
    private final DataSlot burnTotal = DataSlot.m_39401_();
    private final DataSlot cook = DataSlot.m_39401_();
    private final DataSlot cookTotal = DataSlot.m_39401_();

    /**
     * Scratch container for display copies only. Clicks place copies here, so the carried or
     * shift-clicked stack stays where it was.
     */
    private final SimpleContainer ghost = new SimpleContainer(3);

    public AutoSmeltingTabletMenu(int id, Inventory inv, int tabletSlotIndex) {
        super(ModMenuTypes.AUTO_SMELTING_TABLET.get(), id);
        this.playerInv = inv;
        this.tabletSlotIndex = tabletSlotIndex;
        this.tablet = inv.m_8020_(tabletSlotIndex);

        this.ghostStartIndex = this.f_38839_.size();
        this.m_38897_(new GhostSlot(ghost, GHOST_INPUT, INPUT_X, INPUT_Y));
        this.m_38897_(new GhostSlot(ghost, GHOST_FUEL, FUEL_X, FUEL_Y));
        this.m_38897_(new ResultGhostSlot(ghost, GHOST_RESULT, RESULT_X, RESULT_Y));

        this.playerInvStartIndex = this.f_38839_.size();

        // The 27 main slots use container indices 9–35 in rows at y 84, 102 and 120. The hotbar
        // uses indices 0–8 on its own row at y 142.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(inv, col + row * 9 + 9, INV_X0 + col * STEP, INV_Y0 + row * STEP));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col, INV_X0 + col * STEP, 142));
        }

        this.m_38895_(enabled);
        this.m_38895_(mode);
        this.m_38895_(burn);
        this.m_38895_(burnTotal);
        this.m_38895_(cook);
        this.m_38895_(cookTotal);

        // Must run before updateGhostResultServer, which reads the mode from the data slot to
        // choose the recipe type.
        syncFromTabletNBT();

        // Markers are restored only when the slot really holds a tablet; otherwise the ghost slots
        // stay empty.
        if (!tablet.m_41619_() && tablet.m_41720_() instanceof AutoSmeltingTabletItem) {
            ghost.m_6836_(GHOST_INPUT, AutoSmeltingTabletItem.getGhostInput(tablet));
            ghost.m_6836_(GHOST_FUEL, AutoSmeltingTabletItem.getGhostFuel(tablet));
        }

        updateGhostResultServer();
    }

    public boolean isEnabledClient() { return enabled.m_6501_() == 1; }
    public AutoSmeltingMode getMode() { return AutoSmeltingMode.fromId(mode.m_6501_()); }

    public boolean isLit() { return burn.m_6501_() > 0; }

    /**
     * Scales the burn counter to a pixel length, falling back to a total of 200 when the total is
     * 0 or less. Example: burn 100, total 0 and px 14 give 100*14/200 = 7.
     */
    public int getBurnProgressScaled(int px) {
        int b = burn.m_6501_();
        int bt = burnTotal.m_6501_();
        if (bt <= 0) bt = 200;
        return (b * px) / bt;
    }

    /**
     * Same scaling for cooking: cook 150, total 200 and px 24 give 150*24/200 = 18.
     */
    public int getCookProgressScaled(int px) {
        int c = cook.m_6501_();
        int ct = cookTotal.m_6501_();
        if (ct <= 0) ct = 200;
        return (c * px) / ct;
    }

    /**
     * Reads the stack currently in the slot rather than the cached reference.
     */
    private boolean isLockedServer() {
        ItemStack current = playerInv.m_8020_(tabletSlotIndex);
        return AutoSmeltingTabletItem.isEnabled(current);
    }

    /**
     * Copies the stored state into the data slots. If the stack is not a tablet, the slots keep
     * their previous values.
     */
    private void syncFromTabletNBT() {
        if (!(tablet.m_41720_() instanceof AutoSmeltingTabletItem)) return;
        enabled.m_6422_(AutoSmeltingTabletItem.isEnabled(tablet) ? 1 : 0);
        mode.m_6422_(AutoSmeltingTabletItem.getMode(tablet).id);
        burn.m_6422_(AutoSmeltingTabletItem.getBurnTime(tablet));
        burnTotal.m_6422_(AutoSmeltingTabletItem.getBurnTotal(tablet));
        cook.m_6422_(AutoSmeltingTabletItem.getCookTime(tablet));
        cookTotal.m_6422_(AutoSmeltingTabletItem.getCookTotal(tablet));
    }

    /**
     * Reloading first means each broadcast sends the latest NBT values, including counters changed
     * since the last broadcast.
     */
    @Override
    public void m_38946_() {
        syncFromTabletNBT();
        super.m_38946_();
    }

    // Button 0 toggles smelting; 1..3 select furnace, blast furnace or smoker mode
    @Override
    public boolean m_6366_(Player player, int id) {
        // The client reports the click as handled and leaves every state change to the server.
        if (player.m_9236_().f_46443_) return true;

        ItemStack current = player.m_150109_().m_8020_(tabletSlotIndex);
        if (!(current.m_41720_() instanceof AutoSmeltingTabletItem)) return false;

        // While the tablet is enabled, mode buttons are accepted but ignored, so only button 0,
        // which can switch it off, takes effect.
        if (id != 0 && AutoSmeltingTabletItem.isEnabled(current)) {
            return true;
        }

        if (id == 0) {
            boolean newState = !AutoSmeltingTabletItem.isEnabled(current);
            AutoSmeltingTabletItem.setEnabled(current, newState);
            enabled.m_6422_(newState ? 1 : 0);
            // Marking the inventory changed and broadcasting the player's own inventory menu sends
            // the modified tablet stack; this menu's broadcast sends the data slots.
            player.m_150109_().m_6596_();
            player.f_36095_.m_38946_();
            m_38946_();
            return true;
        }

        // Button ids are one higher than mode ids: 2 gives BLAST, 3 gives SMOKER, and 1 or any
        // other id gives FURNACE.
        var newMode = switch (id) {
            case 2 -> AutoSmeltingMode.BLAST;
            case 3 -> AutoSmeltingMode.SMOKER;
            default -> AutoSmeltingMode.FURNACE;
        };

        AutoSmeltingTabletItem.setMode(current, newMode);
        // Set before the recompute, because updateGhostResultServer reads the mode from this data
        // slot.
        mode.m_6422_(newMode.id);
        updateGhostResultServer();

        player.m_150109_().m_6596_();
        player.f_36095_.m_38946_();
        m_38946_();
        return true;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Only clicks on ghost slots are intercepted. Everything else, including out-of-range ids,
        // goes to the default handling.
        if (slotId >= 0 && slotId < this.f_38839_.size()) {
            Slot s = this.f_38839_.get(slotId);
            if (s != null && s.f_40218_ == ghost) {
                // The result slot is display-only and ignores every click.
                if (s.f_40219_ == GHOST_RESULT) return;

                // The lock is checked only on the server.
                if (!player.m_9236_().f_46443_ && isLockedServer()) return;

                ItemStack carried = this.m_142621_();

                if (!carried.m_41619_()) {
                    // A tablet cannot be set as the input marker.
                    if (s.f_40219_ == GHOST_INPUT && carried.m_41720_() instanceof AutoSmeltingTabletItem) return;

                    if (s.f_40219_ == GHOST_FUEL) {
                        // Only an item that burns may be set as the fuel marker.
                        if (ForgeHooks.getBurnTime(carried, null) <= 0) return;
                    }

                    // Places a one-item copy; the carried stack is not reduced, so setting a
                    // marker costs nothing.
                    s.m_5852_(carried.m_255036_(1));

                    // The server saves the changed marker to the tablet's NBT, recomputes the
                    // result and broadcasts both menus.
                    if (!player.m_9236_().f_46443_) {
                        if (s.f_40219_ == GHOST_INPUT) AutoSmeltingTabletItem.setGhostInput(tablet, ghost.m_8020_(GHOST_INPUT));
                        if (s.f_40219_ == GHOST_FUEL) AutoSmeltingTabletItem.setGhostFuel(tablet, ghost.m_8020_(GHOST_FUEL));
                        updateGhostResultServer();
                        m_38946_();
                        player.m_150109_().m_6596_();
                        player.f_36095_.m_38946_();
                    }
                } else {
                    // An empty cursor clears the clicked marker. Both markers are rewritten
                    // because either slot may be the one cleared.
                    s.m_5852_(ItemStack.f_41583_);
                    if (!player.m_9236_().f_46443_) {
                        AutoSmeltingTabletItem.setGhostInput(tablet, ghost.m_8020_(GHOST_INPUT));
                        AutoSmeltingTabletItem.setGhostFuel(tablet, ghost.m_8020_(GHOST_FUEL));
                        updateGhostResultServer();
                        player.m_150109_().m_6596_();
                        player.f_36095_.m_38946_();
                        m_38946_();
                    }
                }

                if (!player.m_9236_().f_46443_) {
                    updateGhostResultServer();
                    m_38946_();
                }
                return;
            }
        }

        super.m_150399_(slotId, button, clickType, player);
    }

    /**
     * Shift-click copies an item from the player's slots into a marker without moving it. Anything
     * that burns becomes the fuel marker, so a burnable smeltable item such as a log sets fuel,
     * not input; other items become the input. Shift-clicks on ghost slots do nothing, and
     * returning empty ends the shift-click handling.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= this.f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;

        if (index >= playerInvStartIndex) {
            if (!player.m_9236_().f_46443_ && isLockedServer()) {
                return ItemStack.f_41583_;
            }
            ItemStack stack = slot.m_7993_();
            if (stack.m_41619_()) return ItemStack.f_41583_;

            boolean isFuel = ForgeHooks.getBurnTime(stack, null) > 0;
            // As with clicks, no tablet may be set as the ghost input.
            if (!isFuel && stack.m_41720_() instanceof AutoSmeltingTabletItem) return ItemStack.f_41583_;
            if (isFuel) {
                ghost.m_6836_(GHOST_FUEL, stack.m_255036_(1));
            } else {
                ghost.m_6836_(GHOST_INPUT, stack.m_255036_(1));
            }
            if (!player.m_9236_().f_46443_) {
                AutoSmeltingTabletItem.setGhostInput(tablet, ghost.m_8020_(GHOST_INPUT));
                AutoSmeltingTabletItem.setGhostFuel(tablet, ghost.m_8020_(GHOST_FUEL));
                updateGhostResultServer();
                player.m_150109_().m_6596_();
                player.f_36095_.m_38946_();
                m_38946_();
            }
            return ItemStack.f_41583_;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid while the slot still holds the stack the menu was opened with.
        ItemStack current = player.m_150109_().m_8020_(tabletSlotIndex);
        // The check is by identity, so a moved or replaced stack closes the menu even if its
        // contents are equal.
        return !current.m_41619_() && current == this.tablet;
    }

    /**
     * Marker slot that can never be picked up from, holds at most one item, and trims anything set
     * into it to a single copy.
     */
    private static class GhostSlot extends Slot {
        public GhostSlot(Container c, int index, int x, int y) {
            super(c, index, x, y);
        }

        @Override
        public boolean m_8010_(Player p) { return false; }

        @Override
        public int m_6641_() { return 1; }

        @Override
        public void m_5852_(ItemStack stack) {
            if (!stack.m_41619_()) stack = stack.m_255036_(1);
            super.m_5852_(stack);
        }
    }

    /**
     * Shows the predicted output. Players can neither take from it nor place into it, so only
     * updateGhostResultServer fills it.
     */
    private static class ResultGhostSlot extends Slot {
        public ResultGhostSlot(Container c, int index, int x, int y) {
            super(c, index, x, y);
        }

        @Override
        public boolean m_8010_(Player p) { return false; }

        @Override
        public boolean m_5857_(ItemStack s) { return false; }
    }

    /**
     * FURNACE takes the default branch and uses plain smelting; BLAST and SMOKER use blasting and
     * smoking.
     */
    private static RecipeType<? extends AbstractCookingRecipe> recipeTypeForMode(AutoSmeltingMode mode) {
        return switch (mode) {
            case BLAST -> RecipeType.f_44109_;
            case SMOKER -> RecipeType.f_44110_;
            default -> RecipeType.f_44108_;
        };
    }

    /**
     * Recomputes the result marker on the server from the input marker and the mode in the data
     * slot, with the lookup done by the ticker's getCookingResult. A non-empty output is stored as
     * one item; an empty input or an empty lookup result leaves the slot empty.
     */
    private void updateGhostResultServer() {
        Level level = playerInv.f_35978_.m_9236_();
        if (level.f_46443_) return;

        ItemStack in = ghost.m_8020_(GHOST_INPUT);
        if (in.m_41619_()) {
            ghost.m_6836_(GHOST_RESULT, ItemStack.f_41583_);
            return;
        }

        var type = recipeTypeForMode(getMode());
        ItemStack out = AutoSmeltingTabletTicker.getCookingResult((ServerLevel) level, type, in);

        ghost.m_6836_(GHOST_RESULT, out.m_41619_() ? ItemStack.f_41583_ : out.m_255036_(1));
    }
}
