// Stand-in for Minecraft: a smoker recipe.
package net.minecraft.world.item.crafting;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SmokingRecipe extends AbstractCookingRecipe {
    /**
     * Takes no group or category, unlike Minecraft.
     */
    public SmokingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.f_44110_, id, ingredient, result, experience, cookingTime);
    }
}
