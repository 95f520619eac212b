// Stand-in for Minecraft: the anvil in plainest form: repair two of the same item and/or merge enchantments (one level of cost per enchantment level), paid in levels.
package net.minecraft.world.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;

public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.m_39401_();

    public AnvilMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }

    public AnvilMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.ANVIL, id, inv, access, new int[] {27, 47, 76, 47}, 134, 47);
        m_38895_(cost);
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return (player.m_150110_().f_35937_ || player.f_36078_ >= cost.m_6501_()) && cost.m_6501_() > 0;
    }

    @Override
    protected void m_142365_(Player player, ItemStack stack) {
        // Taking the result sets the level count directly, clears both inputs and never harms the
        // anvil block. In Minecraft, levels go through the player's level-giving method, only the
        // needed count of a repair material is used up, and a survival player has a 12% chance to
        // damage the anvil.
        if (!player.m_150110_().f_35937_) player.f_36078_ = Math.max(0, player.f_36078_ - cost.m_6501_());
        inputSlots.m_6836_(0, ItemStack.f_41583_);
        inputSlots.m_6836_(1, ItemStack.f_41583_);
        cost.m_6422_(0);
    }

    private static int repairCost(ItemStack stack) {
        return stack.m_41783_() == null ? 0 : stack.m_41783_().m_128451_("RepairCost");
    }

    @Override
    public void createResult() {
        ItemStack left = inputSlots.m_8020_(0), right = inputSlots.m_8020_(1);
        ItemStack out = combine(left, right);
        resultSlots.m_6836_(0, out);
        m_38946_();
    }

    private ItemStack combine(ItemStack left, ItemStack right) {
        cost.m_6422_(0);
        if (left.m_41619_() || right.m_41619_()) return ItemStack.f_41583_;
        boolean creative = player.m_150110_().f_35937_;
        Map<Enchantment, Integer> fromRight = EnchantmentHelper.getEnchantments(right);
        boolean book = right.m_150930_(Items.f_42690_) && !fromRight.isEmpty();
        // Only two items of the same kind, or an enchanted book on the right, give a result here.
        // Minecraft also repairs with a repair material such as ingots and renames items, and this
        // stub does neither.
        if (!book && (left.m_41720_() != right.m_41720_() || !left.isDamageableItem())) return ItemStack.f_41583_;
        ItemStack out = left.m_41777_();
        int levels = 0;
        if (!book && out.isDamageableItem()) {
            // Durability left on both plus a 12% bonus.
            int max = out.getMaxDamage();
            int damage = Math.max(0, max - (max - left.getDamageValue() + max - right.getDamageValue() + max * 12 / 100));
            if (damage < out.getDamageValue()) {
                out.setDamageValue(damage);
                levels += 2;
            }
        }
        Map<Enchantment, Integer> ench = new LinkedHashMap<>(EnchantmentHelper.getEnchantments(left));
        boolean anyFits = false, anyRefused = false;
        for (Map.Entry<Enchantment, Integer> e : fromRight.entrySet()) {
            Enchantment en = e.getKey();
            int had = ench.getOrDefault(en, 0);
            int lvl = had == e.getValue() ? had + 1 : Math.max(had, e.getValue());
            boolean fits = en.canEnchant(left) || creative || left.m_150930_(Items.f_42690_);
            for (Enchantment other : ench.keySet()) {
                if (other != en && !en.isCompatibleWith(other)) {
                    fits = false;
                    levels++;
                }
            }
            if (!fits) {
                anyRefused = true;
                continue;
            }
            anyFits = true;
            lvl = Math.min(lvl, en.getMaxLevel());
            ench.put(en, lvl);
            levels += lvl;
            if (left.m_41613_() > 1) levels = 40;
        }
        if (anyRefused && !anyFits || levels <= 0) return ItemStack.f_41583_;
        int total = repairCost(left) + repairCost(right) + levels;
        cost.m_6422_(total);
        if (total >= 40 && !creative) return ItemStack.f_41583_;
        EnchantmentHelper.setEnchantments(ench, out);
        out.m_41784_().m_128405_("RepairCost", Math.max(repairCost(left), repairCost(right)) * 2 + 1);
        return out;
    }

    @Override public boolean m_6875_(Player player) { return stillValid(access, player, Blocks.ANVIL); }
}
