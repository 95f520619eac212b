// Stand-in for Minecraft: a crafting grid container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container, StackedContentsCompatible {
    int getWidth();
    int getHeight();
}
