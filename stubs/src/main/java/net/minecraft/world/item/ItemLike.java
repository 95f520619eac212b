// Stand-in for Minecraft: anything that stands for an item (items, blocks).
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
