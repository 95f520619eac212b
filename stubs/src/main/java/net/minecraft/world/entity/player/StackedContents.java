// Stand-in for Minecraft: a count of available items per item (what a recipe book checks against).
package net.minecraft.world.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class StackedContents {
    public final Map<Item, Integer> contents = new LinkedHashMap<>();

    /** Counts stacks without tags only (plain ingredients). */
    public void accountSimpleStack(ItemStack stack) {
        if (!stack.m_41782_()) accountStack(stack);
    }

    public void accountStack(ItemStack stack) {
        if (!stack.m_41619_()) contents.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
    }
}
