// Stand-in for Minecraft: a container that can count its items into a StackedContents.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.StackedContents;

public interface StackedContentsCompatible {
    void m_5809_(StackedContents contents);
}
