// Stand-in for Minecraft: enchanting table costs and the random choice of enchantments, with vanilla's rules.
package net.minecraft.world.item.enchantment;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    public static CompoundTag storeEnchantment(ResourceLocation id, int level) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", id.toString());
        t.putShort("lvl", (short) level);
        return t;
    }

    /** The enchantments on a stack (stored ones for an enchanted book). */
    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return out;
        ListTag list = tag.m_128437_(stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            Enchantment e = BuiltInRegistries.f_256876_.get(ResourceLocation.parse(c.m_128461_("id")));
            // Levels are kept exactly as stored here, while Minecraft clamps each level it reads
            // to the range 0 to 255.
            if (e != null) out.put(e, c.m_128451_("lvl"));
        }
        return out;
    }

    /** Replaces the enchantments on a stack (stored ones for an enchanted book). */
    public static void setEnchantments(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        // For an enchanted book this replaces the whole stored list. Minecraft instead merges each
        // entry into the existing stored enchantments and keeps the higher level. An empty map
        // there removes only the plain Enchantments key.
        String key = stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
        ListTag list = new ListTag();
        enchantments.forEach((e, l) -> list.add(storeEnchantment(BuiltInRegistries.f_256876_.getKey(e), l)));
        if (!list.isEmpty()) stack.m_41784_().m_128365_(key, list);
        else if (stack.m_41783_() != null) stack.m_41783_().m_128473_(key);
    }

    /** Level cost shown in enchanting table slot 0..2 for the given bookshelf count. */
    public static int m_220287_(RandomSource random, int slot, int bookshelves, ItemStack stack) {
        if (stack.m_41720_().getEnchantmentValue() <= 0) return 0;
        if (bookshelves > 15) bookshelves = 15;
        int base = random.m_188503_(8) + 1 + (bookshelves >> 1) + random.m_188503_(bookshelves + 1);
        if (slot == 0) return Math.max(base / 3, 1);
        return slot == 1 ? base * 2 / 3 + 1 : Math.max(base, bookshelves * 2);
    }

    public static List<EnchantmentInstance> m_220297_(RandomSource random, ItemStack stack, int level, boolean allowTreasure) {
        List<EnchantmentInstance> picked = new ArrayList<>();
        int value = stack.m_41720_().getEnchantmentValue();
        if (value <= 0) return picked;
        level += 1 + random.m_188503_(value / 4 + 1) + random.m_188503_(value / 4 + 1);
        float f = (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F;
        level = Math.max(1, Math.round(level + level * f));
        List<EnchantmentInstance> available = getAvailableEnchantmentResults(level, stack, allowTreasure);
        if (available.isEmpty()) return picked;
        picked.add(weighted(random, available));
        while (random.m_188503_(50) <= level) {
            Enchantment last = picked.get(picked.size() - 1).f_44947_;
            available.removeIf(e -> !last.isCompatibleWith(e.f_44947_));
            if (available.isEmpty()) break;
            picked.add(weighted(random, available));
            level /= 2;
        }
        return picked;
    }

    /** For each fitting enchantment, its highest level whose cost range holds the power level. */
    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int level, ItemStack stack, boolean allowTreasure) {
        List<EnchantmentInstance> out = new ArrayList<>();
        boolean book = stack.m_150930_(Items.f_42517_);
        for (Enchantment e : Enchantments.VALUES) {
            if (e.isTreasureOnly() && !allowTreasure || !e.canEnchant(stack) && !book) continue;
            for (int l = e.getMaxLevel(); l >= e.getMinLevel(); l--) {
                if (level >= e.getMinCost(l) && level <= e.getMaxCost(l)) {
                    out.add(new EnchantmentInstance(e, l));
                    break;
                }
            }
        }
        return out;
    }

    private static EnchantmentInstance weighted(RandomSource random, List<EnchantmentInstance> list) {
        int total = 0;
        for (EnchantmentInstance e : list) total += e.getWeight();
        int r = random.m_188503_(total);
        for (EnchantmentInstance e : list) {
            r -= e.getWeight();
            if (r < 0) return e;
        }
        return list.get(list.size() - 1);
    }
}
