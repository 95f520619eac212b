// Stand-in for Minecraft: the item-argument parser; here only the target of the mod's suggestion mixin.
package net.minecraft.commands.arguments.item;

public class ItemParser {}
