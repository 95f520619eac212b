// Stand-in for Minecraft: the player inventory: 36 main slots (0-8 hotbar), 4 armor (36-39), offhand (40).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.inventory.StackedContentsCompatible;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, StackedContentsCompatible {
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    /** Which compartment list and index a container slot falls in, or null. */
    private NonNullList<ItemStack> listFor(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return slot >= 0 ? list : null;
            slot -= list.size();
        }
        return null;
    }

    private int indexIn(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    @Override public int m_6643_() { return items.size() + armor.size() + offhand.size(); }

    @Override
    public ItemStack m_8020_(int slot) {
        NonNullList<ItemStack> list = listFor(slot);
        return list == null ? ItemStack.f_41583_ : list.get(indexIn(slot));
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list != null) list.set(indexIn(slot), stack);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        NonNullList<ItemStack> list = listFor(slot);
        return list == null ? ItemStack.f_41583_ : ContainerHelper.removeItem(list, indexIn(slot), amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        NonNullList<ItemStack> list = listFor(slot);
        return list == null ? ItemStack.f_41583_ : ContainerHelper.takeItem(list, indexIn(slot));
    }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments)
            for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }

    /**
     * setChanged does nothing here; vanilla increments the inventory's change counter on each
     * call.
     */
    @Override public void m_6596_() {}
    /**
     * The player argument is ignored here; vanilla also returns false once that player is more
     * than 8 blocks from this inventory's owner.
     */
    @Override public boolean m_6542_(Player player) { return !f_35978_.m_213877_(); }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.f_41583_);
    }

    private int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).m_41619_()) return i;
        return -1;
    }

    private boolean hasRoomFor(ItemStack here, ItemStack stack) {
        return !here.m_41619_() && ItemStack.m_150942_(here, stack) && here.m_41741_() > 1
                && here.m_41613_() < here.m_41741_() && here.m_41613_() < getMaxStackSize();
    }

    /** The selected slot, then the offhand (40), then the main slots: the first with room for more of stack. */
    private int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRoomFor(m_8020_(f_35977_), stack)) return f_35977_;
        if (hasRoomFor(m_8020_(40), stack)) return 40;
        for (int i = 0; i < items.size(); i++) if (hasRoomFor(items.get(i), stack)) return i;
        return -1;
    }

    /** Moves as much of stack as fits into one slot; returns how much of stack is left. */
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        if (slot == -1) return stack.m_41613_();
        ItemStack here = m_8020_(slot);
        int n = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), getMaxStackSize()) - here.m_41613_());
        if (here.m_41619_()) m_6836_(slot, stack.m_255036_(n));
        else here.m_41769_(n);
        return stack.m_41613_() - n;
    }

    /** Adds stack (shrinking it) into existing stacks first, then free slots; true once all of it went in. */
    public boolean m_36054_(ItemStack stack) {
        // This stub merges damaged stacks like any other stack; vanilla puts a damaged stack whole
        // into the first free slot and never merges it into an existing stack.
        if (stack.m_41619_()) return false;
        int before;
        do {
            before = stack.m_41613_();
            stack.m_41764_(addResource(stack));
        } while (!stack.m_41619_() && stack.m_41613_() < before);
        if (stack.m_41613_() == before && f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    /** Adds what fits and drops the rest at the player. */
    public void placeItemBackInInventory(ItemStack stack) {
        while (!stack.m_41619_()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot == -1) slot = getFreeSlot();
            if (slot == -1) {
                f_35978_.m_36176_(stack, false);
                return;
            }
            int room = stack.m_41741_() - m_8020_(slot).m_41613_();
            ItemStack part = stack.split(room);
            if (m_8020_(slot).m_41619_()) m_6836_(slot, part);
            else m_8020_(slot).m_41769_(part.m_41613_());
        }
    }

    /** Host-only: each non-empty stack gets inventoryTick with its index in its compartment. */
    public void tick() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.m_41619_()) s.m_41720_().m_6883_(s, f_35978_.m_9236_(), f_35978_, i, f_35977_ == i);
            }
    }

    @Override
    public void m_5809_(StackedContents contents) {
        for (ItemStack s : items) contents.accountSimpleStack(s);
    }
}
