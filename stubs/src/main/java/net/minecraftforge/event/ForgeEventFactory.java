// Stand-in for Forge: event hooks; the enchantment level event has no listeners here, so the level stays.
package net.minecraftforge.event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    public static int onEnchantmentLevelSet(Level level, BlockPos pos, int enchantRow, int power, ItemStack itemStack, int enchantLevel) {
        return enchantLevel;
    }
}
