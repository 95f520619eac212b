// Stand-in for Minecraft: a menu (slots, data slots, carried stack), its click rules and its sync to the client.
package net.minecraft.world.inventory;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final IntArrayList remoteDataSlots = new IntArrayList();
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack remoteCarried = ItemStack.f_41583_;
    private int stateId;
    private final MenuType<?> menuType;
    public final int f_38840_;
    private int quickcraftType = -1;
    private int quickcraftStatus;
    private final Set<Slot> quickcraftSlots = new HashSet<>();
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** The menu's type; null for the player's inventory menu and unregistered helper menus. */
    public MenuType<?> getType() { return menuType; }

    protected static void m_38869_(Container container, int minSize) {
        if (container.m_6643_() < minSize) throw new IllegalArgumentException("Container size " + container.m_6643_() + " < " + minSize);
    }

    /** Vanilla block menus: valid while the block is still there and the player within 8 blocks; always with no level access. */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> {
            double dx = player.m_20185_() - pos.getX() - 0.5, dy = player.m_20186_() - pos.getY() - 0.5, dz = player.m_20189_() - pos.getZ() - 0.5;
            return level.getBlockState(pos).getBlock() == block && dx * dx + dy * dy + dz * dz <= 64.0;
        }, true);
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        remoteSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        remoteDataSlots.add(0);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) m_38895_(DataSlot.forContainer(data, i));
    }

    /** Adds the 27 main-inventory slots at (x, y) and the hotbar 58 pixels lower, as every vanilla menu does. */
    protected void addPlayerInventory(Inventory inv, int x, int y) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inv, col + row * 9 + 9, x + col * 18, y + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inv, col, x + col * 18, y + 58));
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);

    public boolean m_6366_(Player player, int id) { return false; }
    public void m_6199_(Container container) { m_38946_(); }
    public boolean m_5882_(ItemStack stack, Slot slot) { return true; }
    public boolean m_5622_(Slot slot) { return true; }

    // ---- sync ----

    /** Host-only: the server player that receives this menu's changes. Call sendAllDataToRemote once the client menu exists. */
    public void setSynchronizer(ContainerSynchronizer synchronizer) { this.synchronizer = synchronizer; }

    public void sendAllDataToRemote() {
        NonNullList<ItemStack> items = NonNullList.m_122780_(f_38839_.size(), ItemStack.f_41583_);
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack s = f_38839_.get(i).m_7993_().m_41777_();
            remoteSlots.set(i, s);
            items.set(i, s.m_41777_());
        }
        remoteCarried = carried.m_41777_();
        int[] data = new int[dataSlots.size()];
        for (int i = 0; i < data.length; i++) remoteDataSlots.set(i, data[i] = dataSlots.get(i).m_6501_());
        if (synchronizer != null) synchronizer.sendInitialData(this, items, remoteCarried.m_41777_(), data);
    }

    /**
     * This stub tells no slot listeners of changes; vanilla also passes each changed slot and data
     * value to the listeners added with addSlotListener.
     */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!matches(remoteSlots.get(i), now)) {
                ItemStack copy = now.m_41777_();
                remoteSlots.set(i, copy);
                if (synchronizer != null) synchronizer.sendSlotChange(this, i, copy.m_41777_());
            }
        }
        if (!matches(remoteCarried, carried)) {
            remoteCarried = carried.m_41777_();
            if (synchronizer != null) synchronizer.sendCarriedChange(this, remoteCarried.m_41777_());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int v = dataSlots.get(i).m_6501_();
            if (remoteDataSlots.getInt(i) != v) {
                remoteDataSlots.set(i, v);
                if (synchronizer != null) synchronizer.sendDataChange(this, i, v);
            }
        }
    }

    private static boolean matches(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.m_41613_() == b.m_41613_() && ItemStack.m_150942_(a, b);
    }

    public void m_150422_(ItemStack stack) { remoteCarried = stack.m_41777_(); }

    /** Host-only: what the client is known to show in a slot (its own prediction after a click). */
    public void setRemoteSlot(int slot, ItemStack stack) { remoteSlots.set(slot, stack.m_41777_()); }

    /** Client side: a slot change sent by the server. */
    public void setItem(int slot, int stateId, ItemStack stack) {
        m_38853_(slot).m_5852_(stack);
        this.stateId = stateId;
    }

    /** Client side: the full contents sent when the menu opens. */
    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size() && i < f_38839_.size(); i++) m_38853_(i).m_5852_(items.get(i));
        this.carried = carried;
        this.stateId = stateId;
    }

    /** Client side: a data slot value sent by the server. */
    public void setData(int id, int value) { dataSlots.get(id).m_6422_(value); }

    public int getStateId() { return stateId; }

    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }

    // ---- closing ----

    /** Closing hands the carried stack back to the player (server side). */
    public void m_6877_(Player player) {
        // Here only the level side is checked; vanilla acts only for a server player and throws
        // the carried stack on the ground when that player is dead or has disconnected.
        if (!player.m_9236_().f_46443_ && !carried.m_41619_()) {
            player.m_150109_().placeItemBackInInventory(carried);
            carried = ItemStack.f_41583_;
        }
    }

    /** Gives a container's items back to the player (server side), used by menus with their own input slots. */
    protected void clearContainer(Player player, Container container) {
        // Items always go back into the inventory here; vanilla throws them on the ground instead
        // when the player is dead or has disconnected.
        if (player.m_9236_().f_46443_) return;
        for (int i = 0; i < container.m_6643_(); i++) player.m_150109_().placeItemBackInInventory(container.m_8016_(i));
    }

    // ---- clicks ----

    public static int m_38947_(int button) { return button & 3; }
    private static int getQuickcraftType(int button) { return button >> 2 & 3; }

    private static boolean isValidQuickcraftType(int type, Player player) {
        return type == 0 || type == 1 || type == 2 && player.m_150110_().f_35937_;
    }

    protected void m_38951_() {
        quickcraftStatus = 0;
        quickcraftSlots.clear();
    }

    /** True if slot is empty or holds the same item and is not over the stack's max. */
    private static boolean canItemQuickReplace(Slot slot, ItemStack stack) {
        return !slot.m_6657_() || ItemStack.m_150942_(stack, slot.m_7993_()) && slot.m_7993_().m_41613_() <= stack.m_41741_();
    }

    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.QUICK_CRAFT) quickCraft(slotId, button, player);
        else if (quickcraftStatus != 0) m_38951_();
        else if ((type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            if (slotId == SLOT_CLICKED_OUTSIDE) throwCarried(button == 0, player);
            else if (slotId < 0) return;
            else if (type == ClickType.QUICK_MOVE) quickMove(slotId, player);
            else pickup(m_38853_(slotId), button == 0, player);
        } else if (type == ClickType.SWAP && slotId >= 0) swap(m_38853_(slotId), button, player);
        else if (type == ClickType.CLONE && player.m_150110_().f_35937_ && carried.m_41619_() && slotId >= 0) {
            Slot slot = m_38853_(slotId);
            if (slot.m_6657_()) carried = slot.m_7993_().m_255036_(slot.m_7993_().m_41741_());
        } else if (type == ClickType.THROW && carried.m_41619_() && slotId >= 0) {
            Slot slot = m_38853_(slotId);
            player.m_36176_(slot.safeTake(button == 0 ? 1 : slot.m_7993_().m_41613_(), Integer.MAX_VALUE, player), true);
        } else if (type == ClickType.PICKUP_ALL && slotId >= 0) pickupAll(m_38853_(slotId), button, player);
    }

    private void throwCarried(boolean all, Player player) {
        if (carried.m_41619_()) return;
        if (all) {
            player.m_36176_(carried, true);
            carried = ItemStack.f_41583_;
        } else {
            player.m_36176_(carried.split(1), true);
        }
    }

    private void quickMove(int slotId, Player player) {
        Slot slot = m_38853_(slotId);
        if (!slot.m_8010_(player)) return;
        // Repeat while the move returned something and the slot still holds that same item.
        ItemStack moved = m_7648_(player, slotId);
        while (!moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_()) moved = m_7648_(player, slotId);
    }

    /**
     * Item click overrides are skipped here; vanilla first lets the carried item and the slot's
     * item handle the click themselves, as a bundle does, before these rules apply.
     */
    private void pickup(Slot slot, boolean primary, Player player) {
        ItemStack inSlot = slot.m_7993_();
        ItemStack held = carried;
        if (inSlot.m_41619_()) {
            if (!held.m_41619_()) carried = slot.m_150656_(held, primary ? held.m_41613_() : 1);
        } else if (slot.m_8010_(player)) {
            if (held.m_41619_()) {
                int n = primary ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                slot.m_150641_(n, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    carried = taken;
                    slot.m_142406_(player, taken);
                });
            } else if (slot.m_5857_(held)) {
                if (ItemStack.m_150942_(inSlot, held)) {
                    carried = slot.m_150656_(held, primary ? held.m_41613_() : 1);
                } else if (held.m_41613_() <= slot.m_5866_(held)) {
                    carried = inSlot;
                    slot.m_269060_(held);
                }
            } else if (ItemStack.m_150942_(inSlot, held)) {
                // An output slot: take as much as still fits on the cursor.
                slot.m_150641_(inSlot.m_41613_(), held.m_41741_() - held.m_41613_(), player).ifPresent(taken -> {
                    held.m_41769_(taken.m_41613_());
                    slot.m_142406_(player, taken);
                });
            }
        }
        slot.m_6654_();
    }

    /**
     * Any button value is used as an inventory slot here; vanilla handles a swap click only for
     * buttons 0 to 8 (the hotbar) and 40 (the offhand).
     */
    private void swap(Slot slot, int button, Player player) {
        Inventory inv = player.m_150109_();
        ItemStack other = inv.m_8020_(button);
        ItemStack here = slot.m_7993_();
        if (other.m_41619_() && here.m_41619_()) return;
        if (other.m_41619_()) {
            if (slot.m_8010_(player)) {
                inv.m_6836_(button, here);
                slot.onSwapCraft(here.m_41613_());
                slot.m_269060_(ItemStack.f_41583_);
                slot.m_142406_(player, here);
            }
        } else if (here.m_41619_()) {
            if (slot.m_5857_(other)) {
                int max = slot.m_5866_(other);
                if (other.m_41613_() > max) slot.m_269060_(other.split(max));
                else {
                    inv.m_6836_(button, ItemStack.f_41583_);
                    slot.m_269060_(other);
                }
            }
        } else if (slot.m_8010_(player) && slot.m_5857_(other)) {
            int max = slot.m_5866_(other);
            if (other.m_41613_() > max) {
                slot.m_269060_(other.split(max));
                slot.m_142406_(player, here);
                if (!inv.m_36054_(here)) player.m_36176_(here, true);
            } else {
                inv.m_6836_(button, here);
                slot.m_269060_(other);
                slot.m_142406_(player, here);
            }
        }
    }

    private void pickupAll(Slot clicked, int button, Player player) {
        ItemStack held = carried;
        if (held.m_41619_() || clicked.m_6657_() && clicked.m_8010_(player)) return;
        int start = button == 0 ? 0 : f_38839_.size() - 1, step = button == 0 ? 1 : -1;
        // First pass skips full stacks, second pass takes from them too.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i >= 0 && i < f_38839_.size() && held.m_41613_() < held.m_41741_(); i += step) {
                Slot s = f_38839_.get(i);
                if (s.m_6657_() && canItemQuickReplace(s, held) && s.m_8010_(player) && m_5882_(held, s)) {
                    ItemStack there = s.m_7993_();
                    if (pass != 0 || there.m_41613_() != there.m_41741_())
                        held.m_41769_(s.safeTake(there.m_41613_(), held.m_41741_() - held.m_41613_(), player).m_41613_());
                }
            }
        }
    }

    private void quickCraft(int slotId, int button, Player player) {
        int previous = quickcraftStatus;
        quickcraftStatus = m_38947_(button);
        if ((previous != 1 || quickcraftStatus != 2) && previous != quickcraftStatus || carried.m_41619_()) {
            m_38951_();
        } else if (quickcraftStatus == 0) {
            quickcraftType = getQuickcraftType(button);
            if (isValidQuickcraftType(quickcraftType, player)) {
                quickcraftStatus = 1;
                quickcraftSlots.clear();
            } else m_38951_();
        } else if (quickcraftStatus == 1) {
            Slot slot = m_38853_(slotId);
            if (canDragInto(slot, carried) && (quickcraftType == 2 || carried.m_41613_() > quickcraftSlots.size())) quickcraftSlots.add(slot);
        } else if (quickcraftStatus == 2) {
            if (quickcraftSlots.size() == 1) {
                int only = quickcraftSlots.iterator().next().f_40219_;
                m_38951_();
                m_150399_(only, quickcraftType, ClickType.PICKUP, player);
                return;
            }
            if (!quickcraftSlots.isEmpty()) spreadDrag();
            m_38951_();
        } else m_38951_();
    }

    private boolean canDragInto(Slot slot, ItemStack stack) {
        return canItemQuickReplace(slot, stack) && slot.m_5857_(stack) && m_5622_(slot);
    }

    private void spreadDrag() {
        ItemStack template = carried.m_41777_();
        int left = carried.m_41613_();
        for (Slot slot : quickcraftSlots) {
            if (!canDragInto(slot, carried) || quickcraftType != 2 && carried.m_41613_() < quickcraftSlots.size()) continue;
            int had = slot.m_6657_() ? slot.m_7993_().m_41613_() : 0;
            int cap = Math.min(template.m_41741_(), slot.m_5866_(template));
            // Left drag splits evenly, right drag places one each, middle (creative) a full stack.
            int each = quickcraftType == 0 ? template.m_41613_() / quickcraftSlots.size() : quickcraftType == 1 ? 1 : template.m_41741_();
            int now = Math.min(each + had, cap);
            left -= now - had;
            slot.m_269060_(template.m_255036_(now));
        }
        template.m_41764_(left);
        carried = template;
    }

    // ---- moving stacks ----

    /** Shift-click helper: merge into same stacks in [start,end), then into the first empty slot that accepts it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack there = slot.m_7993_();
                if (there.m_41619_() || !ItemStack.m_150942_(stack, there)) continue;
                int max = Math.min(slot.m_6641_(), stack.m_41741_());
                int total = there.m_41613_() + stack.m_41613_();
                if (total <= max) {
                    stack.m_41764_(0);
                    there.m_41764_(total);
                } else if (there.m_41613_() < max) {
                    stack.m_41774_(max - there.m_41613_());
                    there.m_41764_(max);
                } else continue;
                slot.m_6654_();
                moved = true;
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.split(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /**
     * Shift-click core shared by the vanilla menus: tries the [start,end) ranges in turn until one
     * takes something; a result slot (result=true) counts the move as crafted.
     */
    protected ItemStack quickMoveRanges(Player player, int index, boolean reverse, boolean result, int... ranges) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        boolean moved = false;
        for (int i = 0; i + 1 < ranges.length && !moved; i += 2) moved = m_38903_(stack, ranges[i], ranges[i + 1], reverse);
        if (!moved) return ItemStack.f_41583_;
        if (result) slot.m_40234_(stack, before);
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
        else slot.m_6654_();
        if (stack.m_41613_() == before.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return before;
    }
}
