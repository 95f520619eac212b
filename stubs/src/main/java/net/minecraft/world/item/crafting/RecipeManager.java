// Stand-in for Minecraft: holds the recipes (here a few vanilla ones of each type) and finds the one matching a container.
package net.minecraft.world.item.crafting;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    /**
     * Filled with a few fixed recipes here, whereas Minecraft's manager starts empty and loads its
     * recipes from data packs.
     */
    public RecipeManager() {
        // Only oak planks fit here, where Minecraft's stick and crafting table recipes take any
        // planks by tag.
        Ingredient planks = Ingredient.of(Items.OAK_PLANKS);
        add(new ShapelessRecipe(id("oak_planks"), new ItemStack(Items.OAK_PLANKS, 4), List.of(Ingredient.of(Items.OAK_LOG))));
        add(new ShapedRecipe(id("stick"), 1, 2, List.of(planks, planks), new ItemStack(Items.STICK, 4)));
        add(new ShapelessRecipe(id("sugar_from_honey_bottle"), new ItemStack(Items.SUGAR, 3), List.of(Ingredient.of(Items.HONEY_BOTTLE))));
        add(new ShapedRecipe(id("crafting_table"), 2, 2, List.of(planks, planks, planks, planks), new ItemStack(Items.CRAFTING_TABLE)));
        cooking("iron_ingot_from_smelting_raw_iron", "iron_ingot_from_blasting_raw_iron", Items.RAW_IRON, Items.IRON_INGOT, 0.7F);
        cooking("cooked_beef", "cooked_beef_from_smoking", Items.BEEF, Items.COOKED_BEEF, 0.35F);
        add(new StonecutterRecipe(id("stone_slab_from_stone_stonecutting"), Ingredient.of(Items.STONE), new ItemStack(Items.STONE_SLAB, 2)));
        add(new SmithingTransformRecipe(id("netherite_sword_smithing"), Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                Ingredient.of(Items.DIAMOND_SWORD), Ingredient.of(Items.NETHERITE_INGOT), new ItemStack(Items.NETHERITE_SWORD)));
    }

    // smelting 200 ticks; the blast furnace (ores) or smoker (food) takes 100
    private void cooking(String smelt, String fast, Item in, Item out, float xp) {
        Ingredient ing = Ingredient.of(in);
        add(new SmeltingRecipe(id(smelt), ing, new ItemStack(out), xp, 200));
        add(in == Items.BEEF ? new SmokingRecipe(id(fast), ing, new ItemStack(out), xp, 100)
                : new BlastingRecipe(id(fast), ing, new ItemStack(out), xp, 100));
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("minecraft", path); }
    public void add(Recipe<?> recipe) { byName.put(recipe.getId(), recipe); }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return getAllRecipesFor(type).stream().filter(r -> r.m_5818_(container, level)).findFirst();
    }

    public <C extends Container, T extends Recipe<C>> List<T> getRecipesFor(RecipeType<T> type, C container, Level level) {
        // Kept in insertion order here; Minecraft sorts these by the result's description id.
        return getAllRecipesFor(type).stream().filter(r -> r.m_5818_(container, level)).toList();
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> getAllRecipesFor(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> r : byName.values()) if (r.getType() == type) out.add((T) r);
        return out;
    }

}
