// Stand-in for Minecraft: a plain list-backed Container.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.StackedContentsCompatible;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container, StackedContentsCompatible {
    private final int size;
    public final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... stacks) {
        this(stacks.length);
        for (int i = 0; i < stacks.length; i++) items.set(i, stacks[i]);
    }

    @Override public int m_6643_() { return size; }
    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < size ? items.get(slot) : ItemStack.f_41583_; }

    @Override
    public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack out = ContainerHelper.removeItem(items, slot, amount);
        if (!out.m_41619_()) m_6596_();
        return out;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > getMaxStackSize()) stack.m_41764_(getMaxStackSize());
        m_6596_();
    }

    /**
     * setChanged does nothing in this stub; vanilla SimpleContainer passes each change on to the
     * listeners registered on it.
     */
    @Override public void m_6596_() {}
    @Override public boolean m_6542_(Player player) { return true; }

    @Override
    public void m_6211_() {
        for (int i = 0; i < size; i++) items.set(i, ItemStack.f_41583_);
        m_6596_();
    }

    @Override
    public void m_5809_(StackedContents contents) {
        for (ItemStack s : items) contents.accountStack(s);
    }
}
