// Stand-in for Minecraft: reads and writes a stack's potion (tag "Potion") and its colour.
package net.minecraft.world.item.alchemy;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion getPotion(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return Potions.byName(tag == null ? "" : tag.m_128461_("Potion"));
    }

    public static ItemStack setPotion(ItemStack stack, Potion potion) {
        if (potion == Potions.EMPTY) stack.m_41784_().m_128473_("Potion");
        else stack.m_41784_().m_128359_("Potion", BuiltInRegistries.POTION.getKey(potion).toString());
        return stack;
    }

    public static int m_43575_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("CustomPotionColor", 99)) return tag.m_128451_("CustomPotionColor");
        Potion p = getPotion(stack);
        if (p == Potions.EMPTY) return 0xF800F8;
        // Custom effects on the stack are ignored here; Minecraft mixes them into the colour along
        // with the potion's own.
        return p.effectColor < 0 ? 0x385DC6 : p.effectColor;
    }
}
