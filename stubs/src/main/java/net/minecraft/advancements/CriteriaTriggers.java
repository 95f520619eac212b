// Stand-in for Minecraft: advancement criterion triggers.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.EnchantedItemTrigger;

public final class CriteriaTriggers {
    public static final EnchantedItemTrigger f_10575_ = new EnchantedItemTrigger();

}
