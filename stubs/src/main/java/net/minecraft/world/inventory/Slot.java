// Stand-in for Minecraft: one slot of a menu, a view of one index of a Container.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    /** The slot's number in its menu (set by addSlot). */
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** Counts what a quick move took out of a result slot: old is what is left, now the stack before. */
    public void m_40234_(ItemStack oldStack, ItemStack newStack) {
        int taken = newStack.m_41613_() - oldStack.m_41613_();
        if (taken > 0) onQuickCraft(newStack, taken);
    }

    protected void onQuickCraft(ItemStack stack, int amount) {}
    protected void onSwapCraft(int amount) {}
    protected void checkTakeAchievements(ItemStack stack) {}

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }
    public boolean m_5857_(ItemStack stack) { return true; }
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public void m_269060_(ItemStack stack) { m_5852_(stack); }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() { f_40218_.m_6596_(); }
    public int m_6641_() { return f_40218_.getMaxStackSize(); }
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }
    public ItemStack remove(int amount) { return f_40218_.m_7407_(slot, amount); }
    public boolean m_8010_(Player player) { return true; }
    public int m_150661_() { return slot; }

    public Optional<ItemStack> m_150641_(int count, int decrement, Player player) {
        if (!m_8010_(player)) return Optional.empty();
        // A slot the player may not modify only gives out whole stacks.
        if (!allowModification(player) && decrement < m_7993_().m_41613_()) return Optional.empty();
        ItemStack taken = remove(Math.min(count, decrement));
        if (taken.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_269060_(ItemStack.f_41583_);
        return Optional.of(taken);
    }

    public ItemStack safeTake(int count, int decrement, Player player) {
        Optional<ItemStack> taken = m_150641_(count, decrement, player);
        taken.ifPresent(s -> m_142406_(player, s));
        return taken.orElse(ItemStack.f_41583_);
    }

    /** Puts up to increment of stack into this slot; returns what is left of stack. */
    public ItemStack m_150656_(ItemStack stack, int increment) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack here = m_7993_();
        int n = Math.min(Math.min(increment, stack.m_41613_()), m_5866_(stack) - here.m_41613_());
        if (here.m_41619_()) {
            m_269060_(stack.split(n));
        } else if (ItemStack.m_150942_(here, stack)) {
            stack.m_41774_(n);
            here.m_41769_(n);
            m_269060_(here);
        }
        return stack;
    }

    public boolean allowModification(Player player) { return m_8010_(player) && m_5857_(m_7993_()); }
}
