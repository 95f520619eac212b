// Stand-in for Minecraft: marker for data an item shows as an image in its tooltip.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
