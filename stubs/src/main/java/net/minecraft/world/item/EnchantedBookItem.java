// Stand-in for Minecraft: enchanted book, storing enchantments under "StoredEnchantments".
package net.minecraft.world.item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties props) { super(props); }

    public static void m_41153_(ItemStack stack, EnchantmentInstance e) {
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_("StoredEnchantments", 10);
        String id = BuiltInRegistries.f_256876_.getKey(e.f_44947_).toString();
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            // Ids are matched as plain strings here, while Minecraft parses the stored id first,
            // so a stored id written without its namespace never matches.
            if (id.equals(c.m_128461_("id"))) {
                if (c.m_128451_("lvl") < e.f_44948_) c.putShort("lvl", (short) e.f_44948_);
                found = true;
                break;
            }
        }
        if (!found) list.add(EnchantmentHelper.storeEnchantment(BuiltInRegistries.f_256876_.getKey(e.f_44947_), e.f_44948_));
        tag.m_128365_("StoredEnchantments", list);
    }
}
