/*
 * Container for the tablet: three slots backed by the stack's item handler, then 36 player
 * inventory slots, and five data slots mirroring the timers and mode stored on the stack. The
 * tablet is found by inventory slot index. m_38946_ reads that slot again each time and copies its
 * values into the data slots before the base call, and m_6875_ holds only while the same stack
 * object stays there. Mode buttons arrive through m_6366_, which returns input and result to the
 * player and resets cooking before switching. The getters and scaled-progress helpers serve
 * SmeltingTabletScreen.
 */
package com.lorlalia.portabletablets.item.SmeltingTablet;

import com.lorlalia.portabletablets.registry.ModMenuTypes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class SmeltingTabletMenu extends AbstractContainerMenu {
    public final ItemStack tablet;

    private final int slotIndexInInventory;
    private final Inventory playerInv;

    private final DataSlot burn = DataSlot.m_39401_();
    private final DataSlot burnTotal = DataSlot.m_39401_();
    private final DataSlot cook = DataSlot.m_39401_();
    private final DataSlot cookTotal = DataSlot.m_39401_();
    private final DataSlot mode = DataSlot.m_39401_();

    public static final int SLOT_INPUT = 0;
    public static final int SLOT_FUEL = 1;
    public static final int SLOT_RESULT = 2;

    public SmeltingTabletMenu(int id, Inventory playerInv, int slotIndexInInventory) {
        super(ModMenuTypes.SMELTING_TABLET.get(), id);

        this.slotIndexInInventory = slotIndexInInventory;
        this.playerInv = playerInv;
        this.tablet = playerInv.m_8020_(slotIndexInInventory);

        // If the stack has no item handler capability, no tablet slots are added and every later
        // slot index shifts down by three.
        this.tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(h -> {
            this.m_38897_(new SlotItemHandler(h, SLOT_INPUT, 56, 17) {
                @Override public boolean m_5857_(ItemStack stack) {
                    return !isBlocked(stack);
                }
            });
            this.m_38897_(new SlotItemHandler(h, SLOT_FUEL, 56, 53) {
                @Override public boolean m_5857_(ItemStack stack) {
                    return !isBlocked(stack);
                }
            });
            this.m_38897_(new SlotItemHandler(h, SLOT_RESULT, 116, 35) {
                @Override public boolean m_5857_(ItemStack stack) { return false; }
            });
        });

        // Player slots follow the tablet slots: inventory indices 9 to 35 become menu slots 3 to
        // 29, and hotbar indices 0 to 8 become 30 to 38, matching the bounds in m_7648_.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, 142));
        }

        // Registration order gives each data slot its position, so burn, burnTotal, cook,
        // cookTotal and mode must keep this order.
        this.m_38895_(burn);
        this.m_38895_(burnTotal);
        this.m_38895_(cook);
        this.m_38895_(cookTotal);
        this.m_38895_(mode);

        // Seeds the data slots before the first sync; a stack that is not a tablet gives zeros
        // with a cook total of 200.
        syncFromStack();
    }

    /**
     * Used by the input and fuel slots: rejects empty stacks, a stack matching the open tablet per
     * m_150942_, and any item in the portabletablets namespace whose path ends in _tablet, for
     * example portabletablets:smelting_tablet.
     */
    private boolean isBlocked(ItemStack stack) {
        if (stack.m_41619_()) return true;
        if (ItemStack.m_150942_(stack, this.tablet)) return true;
        if (isAnyPortableTablet(stack)) return true;
        return false;
    }

    private static boolean isAnyPortableTablet(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key != null && key.m_135827_().equals("portabletablets") && key.m_135815_().endsWith("_tablet");
    }

    private void syncFromStack() {
        if (tablet.m_41720_() instanceof SmeltingTabletItem) {
            this.burn.m_6422_(SmeltingTabletItem.getBurnTime(tablet));
            this.burnTotal.m_6422_(SmeltingTabletItem.getBurnTotal(tablet));
            this.cook.m_6422_(SmeltingTabletItem.getCookTime(tablet));
            this.cookTotal.m_6422_(SmeltingTabletItem.getCookTotal(tablet));
            this.mode.m_6422_(SmeltingTabletItem.getMode(tablet).id);
        } else {
            this.burn.m_6422_(0);
            this.burnTotal.m_6422_(0);
            this.cook.m_6422_(0);
            this.cookTotal.m_6422_(200);
            this.mode.m_6422_(0);
        }
    }

    @Override
    public void m_38946_() {
        // Reads the inventory slot rather than the cached tablet field, so the values shown come
        // from whatever stack now sits there.
        ItemStack current = playerInv.m_8020_(slotIndexInInventory);
        if (current.m_41720_() instanceof SmeltingTabletItem) {
            this.burn.m_6422_(SmeltingTabletItem.getBurnTime(current));
            this.burnTotal.m_6422_(SmeltingTabletItem.getBurnTotal(current));
            this.cook.m_6422_(SmeltingTabletItem.getCookTime(current));
            this.cookTotal.m_6422_(SmeltingTabletItem.getCookTotal(current));
            this.mode.m_6422_(SmeltingTabletItem.getMode(current).id);
        } else {
            this.burn.m_6422_(0);
            this.burnTotal.m_6422_(0);
            this.cook.m_6422_(0);
            this.cookTotal.m_6422_(200);
            this.mode.m_6422_(0);
        }
        // The base call runs after the data slots are set, so it sees this pass's values.
        super.m_38946_();
    }

    @Override
    public boolean m_6875_(Player player) {
        ItemStack current = player.m_150109_().m_8020_(slotIndexInInventory);
        // Identity comparison: putting a different stack in the slot, even an equal tablet, makes
        // this false.
        return !current.m_41619_()
                && current == this.tablet
                && current.m_41720_() instanceof SmeltingTabletItem;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        ItemStack current = player.m_150109_().m_8020_(slotIndexInInventory);
        if (!(current.m_41720_() instanceof SmeltingTabletItem)) return false;

        // The button id is a mode id; unknown ids map to FURNACE.
        SmeltingTabletMode newMode = SmeltingTabletMode.byId(id);
        SmeltingTabletMode oldMode = SmeltingTabletItem.getMode(current);

        // Reselecting the current mode is accepted without moving any items.
        if (newMode == oldMode) return true;

        // Input and result go back to the player before the switch, while fuel and burn time stay,
        // so only cooking restarts: cook time 0 against a total of 200.
        current.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(h -> {
            ejectSlotToPlayer(player, h, SLOT_INPUT);
            ejectSlotToPlayer(player, h, SLOT_RESULT);
        });

        SmeltingTabletItem.setCookTime(current, 0);
        SmeltingTabletItem.setCookTotal(current, 200);

        SmeltingTabletItem.setMode(current, newMode);
        this.mode.m_6422_(newMode.id);

        // Pushes the new mode and the reset timers into the data slots right away.
        this.m_38946_();
        return true;
    }

    /**
     * Extracts the whole slot count; if adding it to the inventory returns false, the extracted
     * stack is passed to m_36176_.
     */
    private static void ejectSlotToPlayer(Player player, IItemHandler h, int slot) {
        ItemStack s = h.getStackInSlot(slot);
        if (s.m_41619_()) return;

        ItemStack extracted = h.extractItem(slot, s.m_41613_(), false);
        if (extracted.m_41619_()) return;

        if (!player.m_150109_().m_36054_(extracted)) {
            player.m_36176_(extracted, false);
        }
    }

    public int getBurn() { return burn.m_6501_(); }
    public int getBurnTotal() { return burnTotal.m_6501_(); }
    public int getCook() { return cook.m_6501_(); }
    public int getCookTotal() { return cookTotal.m_6501_(); }
    public SmeltingTabletMode getMode() { return SmeltingTabletMode.byId(mode.m_6501_()); }

    public boolean isLit() {
        return getBurn() > 0;
    }

    /**
     * Returns the burn remaining, scaled to pixels and truncated: burn 100 of a total of 200 over
     * 13 pixels gives 6. A total of 0 or below falls back to 200.
     */
    public int getBurnProgressScaled(int pixels) {
        int bt = getBurnTotal();
        if (bt <= 0) bt = 200;
        return (int)(pixels * ((float)getBurn() / bt));
    }

    /**
     * Same scaling for cooking: cook 150 of 200 over 23 pixels gives 17.
     */
    public int getCookProgressScaled(int pixels) {
        int ct = getCookTotal();
        if (ct <= 0) ct = 200;
        return (int)(pixels * ((float)getCook() / ct));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stackInSlot = slot.m_7993_();
        ItemStack copy = stackInSlot.m_41777_();

        // The bounds assume three tablet slots followed by 36 player slots; playerEnd 39 is
        // exclusive.
        int tabletEnd = 3;
        int playerStart = 3;
        int playerEnd = 3 + 36;

        // Items from tablet slots go only to player slots; if nothing moves, an empty stack is
        // returned.
        if (index < tabletEnd) {
            // tablet -> player inventory
            if (!this.m_38903_(stackInSlot, playerStart, playerEnd, true)) return ItemStack.f_41583_;
        } else {
            // player -> tablet
            if (!this.m_38903_(stackInSlot, 0, 1, false)) { // input
                if (!this.m_38903_(stackInSlot, 1, 2, false)) { // fuel
                    return ItemStack.f_41583_;
                }
            }
        }

        // An emptied source slot is cleared, otherwise it is marked changed; the copy made before
        // the move is what gets returned.
        if (stackInSlot.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();

        slot.m_142406_(player, stackInSlot);
        return copy;
    }
}
