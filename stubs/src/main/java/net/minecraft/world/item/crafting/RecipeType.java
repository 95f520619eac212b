// Stand-in for Minecraft: the kinds of recipes.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>("crafting"); // CRAFTING
    public static final RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>("smelting"); // SMELTING
    public static final RecipeType<BlastingRecipe> f_44109_ = new RecipeType<>("blasting"); // BLASTING
    public static final RecipeType<SmokingRecipe> f_44110_ = new RecipeType<>("smoking"); // SMOKING
    public static final RecipeType<StonecutterRecipe> STONECUTTING = new RecipeType<>("stonecutting");
    public static final RecipeType<SmithingRecipe> SMITHING = new RecipeType<>("smithing");
    private final String id;
    /**
     * Types are only made here, not registered under their ids as Minecraft does.
     */
    private RecipeType(String id) { this.id = id; }
    @Override public String toString() { return id; }
}
