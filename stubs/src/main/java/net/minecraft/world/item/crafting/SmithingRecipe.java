// Stand-in for Minecraft: a smithing table recipe over (template, base, addition).
package net.minecraft.world.item.crafting;
import net.minecraft.world.Container;

public interface SmithingRecipe extends Recipe<Container> {
    @Override
    default RecipeType<?> getType() { return RecipeType.SMITHING; }
}
