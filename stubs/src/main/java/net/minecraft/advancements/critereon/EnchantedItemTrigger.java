// Stand-in for Minecraft: the "enchanted item" criterion; here it records each trigger.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class EnchantedItemTrigger {
    /** Host: every trigger so far (stack copied at trigger time). */
    public final List<Call> calls = new ArrayList<>();

    public record Call(ServerPlayer player, ItemStack stack, int levels) {}

    public void m_27668_(ServerPlayer player, ItemStack stack, int levels) { calls.add(new Call(player, stack.m_41777_(), levels)); }
}
