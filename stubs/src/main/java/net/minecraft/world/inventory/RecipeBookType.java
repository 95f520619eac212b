// Stand-in for Minecraft: which recipe book a menu shows.
package net.minecraft.world.inventory;

public enum RecipeBookType { CRAFTING }
