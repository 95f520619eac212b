// Stand-in for Minecraft: the output slot of a crafting grid; taking from it uses up one of each ingredient.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;
    private int removeCount;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override public boolean m_5857_(ItemStack stack) { return false; }

    @Override
    public ItemStack remove(int amount) {
        if (m_6657_()) removeCount += Math.min(amount, m_7993_().m_41613_());
        return super.remove(amount);
    }

    @Override
    protected void onQuickCraft(ItemStack stack, int amount) {
        removeCount += amount;
        checkTakeAchievements(stack);
    }

    @Override protected void onSwapCraft(int amount) { removeCount += amount; }

    @Override
    protected void checkTakeAchievements(ItemStack stack) {
        // Unlike vanilla, taking a result awards no used recipe and fires no crafting event; only
        // onCraftedBy runs.
        if (removeCount > 0) stack.m_41678_(player.m_9236_(), player, removeCount);
        removeCount = 0;
    }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        checkTakeAchievements(stack);
        for (int i = 0; i < craftSlots.m_6643_(); i++) {
            ItemStack in = craftSlots.m_8020_(i);
            // Remainders come from each ingredient's own remainder, not from the recipe's
            // getRemainingItems as in vanilla.
            ItemStack rest = in.getCraftingRemainingItem();
            if (!in.m_41619_()) {
                craftSlots.m_7407_(i, 1);
                in = craftSlots.m_8020_(i);
            }
            if (rest.m_41619_()) continue;
            if (in.m_41619_()) craftSlots.m_6836_(i, rest);
            else if (ItemStack.m_150942_(in, rest)) {
                rest.m_41769_(in.m_41613_());
                craftSlots.m_6836_(i, rest);
            } else if (!player.m_150109_().m_36054_(rest)) player.m_36176_(rest, false);
        }
    }
}
