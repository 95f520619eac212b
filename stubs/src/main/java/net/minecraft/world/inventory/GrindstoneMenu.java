// Stand-in for Minecraft: the grindstone: two inputs, result = the item without its non-curse enchantments.
package net.minecraft.world.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;

public class GrindstoneMenu extends AbstractContainerMenu {
    private final Container resultSlots = new ResultContainer();
    final Container repairSlots = new SimpleContainer(2) {
        @Override public void m_6596_() {
            super.m_6596_();
            GrindstoneMenu.this.m_6199_(this);
        }
    };
    private final ContainerLevelAccess access;

    public GrindstoneMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }

    public GrindstoneMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.GRINDSTONE, id);
        this.access = access;
        m_38897_(new InputSlot(0, 49, 19));
        m_38897_(new InputSlot(1, 49, 40));
        m_38897_(new Slot(resultSlots, 2, 129, 34) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            // Unlike vanilla, taking the result drops no experience orbs and plays no grindstone
            // sound; it only empties both inputs.
            @Override public void m_142406_(Player player, ItemStack stack) {
                repairSlots.m_6836_(0, ItemStack.f_41583_);
                repairSlots.m_6836_(1, ItemStack.f_41583_);
            }
        });
        addPlayerInventory(inv, 8, 84);
    }

    private class InputSlot extends Slot {
        InputSlot(int slot, int x, int y) { super(repairSlots, slot, x, y); }
        @Override public boolean m_5857_(ItemStack stack) {
            return stack.isDamageableItem() || stack.m_150930_(Items.f_42690_) || !EnchantmentHelper.getEnchantments(stack).isEmpty();
        }
    }

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        if (container == repairSlots) createResult();
    }

    private void createResult() {
        resultSlots.m_6836_(0, computeResult(repairSlots.m_8020_(0), repairSlots.m_8020_(1)));
        m_38946_();
    }

    private static ItemStack computeResult(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_() || a.m_41613_() > 1 || b.m_41613_() > 1) return ItemStack.f_41583_;
        if (!a.m_41619_() && !b.m_41619_()) {
            if (a.m_41720_() != b.m_41720_() || !a.isDamageableItem()) return ItemStack.f_41583_;
            // Two of the same tool: durabilities add up plus a 5% bonus.
            int max = a.getMaxDamage();
            int damage = Math.max(max - (max - a.getDamageValue() + max - b.getDamageValue() + max * 5 / 100), 0);
            ItemStack out = a.m_41777_();
            out.setDamageValue(damage);
            Map<Enchantment, Integer> ench = new HashMap<>(EnchantmentHelper.getEnchantments(a));
            EnchantmentHelper.getEnchantments(b).forEach((e, l) -> { if (e.isCurse()) ench.merge(e, l, Math::max); });
            return withoutNonCurses(out, ench);
        }
        ItemStack one = a.m_41619_() ? b : a;
        Map<Enchantment, Integer> ench = EnchantmentHelper.getEnchantments(one);
        if (ench.isEmpty() && !one.m_150930_(Items.f_42690_)) return ItemStack.f_41583_;
        return withoutNonCurses(one.m_41777_(), ench);
    }

    private static ItemStack withoutNonCurses(ItemStack stack, Map<Enchantment, Integer> ench) {
        Map<Enchantment, Integer> curses = ench.entrySet().stream().filter(e -> e.getKey().isCurse())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        // Vanilla copies a custom name onto the plain book; this stub gives an unnamed book.
        if (stack.m_150930_(Items.f_42690_) && curses.isEmpty()) return new ItemStack(Items.f_42517_);
        if (stack.m_41783_() != null) {
            stack.m_41783_().m_128473_("Enchantments");
            stack.m_41783_().m_128473_("StoredEnchantments");
            stack.m_41783_().m_128473_("RepairCost");
        }
        EnchantmentHelper.setEnchantments(curses, stack);
        return stack;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        access.m_39292_((level, pos) -> clearContainer(player, repairSlots));
    }

    @Override public boolean m_6875_(Player player) { return stillValid(access, player, Blocks.GRINDSTONE); }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index == 2) return quickMoveRanges(player, 2, true, true, 3, 39);
        if (index < 2) return quickMoveRanges(player, index, false, false, 3, 39);
        return quickMoveRanges(player, index, false, false, 0, 2, index < 30 ? 30 : 3, index < 30 ? 39 : 30);
    }
}
