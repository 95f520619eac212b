// Stand-in for Minecraft: a smithing table recipe over (template, base, addition).
package net.minecraft.world.item.crafting;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface SmithingRecipe extends Recipe<Container> {
    boolean isTemplateIngredient(ItemStack stack);
    boolean isBaseIngredient(ItemStack stack);
    boolean isAdditionIngredient(ItemStack stack);
    @Override
    default RecipeType<?> getType() { return RecipeType.SMITHING; }
}
