// Stand-in for Minecraft: a crafting recipe whose ingredients may lie anywhere in the grid.
package net.minecraft.world.item.crafting;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final ItemStack result;
    private final List<Ingredient> ingredients;

    /**
     * Unlike Minecraft's constructor, takes no group or book category.
     */
    public ShapelessRecipe(ResourceLocation id, ItemStack result, List<Ingredient> ingredients) {
        this.id = id;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public boolean m_5818_(CraftingContainer c, Level level) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) items.add(c.m_8020_(i));
        return items.size() == ingredients.size() && assign(items, new boolean[items.size()], 0);
    }

    // each ingredient takes a distinct stack
    private boolean assign(List<ItemStack> items, boolean[] used, int k) {
        if (k == ingredients.size()) return true;
        for (int i = 0; i < items.size(); i++) {
            if (used[i] || !ingredients.get(k).test(items.get(i))) continue;
            used[i] = true;
            if (assign(items, used, k + 1)) return true;
            used[i] = false;
        }
        return false;
    }

    @Override public ItemStack m_5874_(CraftingContainer c, RegistryAccess access) { return result.m_41777_(); }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public ResourceLocation getId() { return id; }
}
