// Stand-in for Minecraft: custom statistic ids.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final ResourceLocation f_12964_ = new ResourceLocation("enchant_item");

}
