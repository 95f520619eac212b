// Stand-in for Minecraft: whether tooltips show advanced info.
package net.minecraft.world.item;

public interface TooltipFlag {
}
