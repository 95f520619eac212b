// Stand-in for Minecraft: a crafting recipe with a fixed pattern, matching at any offset in the grid, mirrored too.
package net.minecraft.world.item.crafting;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final int width, height;
    private final List<Ingredient> pattern; // row by row, width * height
    private final ItemStack result;

    /**
     * Takes no group, book category or notification flag, unlike Minecraft's constructor.
     */
    public ShapedRecipe(ResourceLocation id, int width, int height, List<Ingredient> pattern, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.pattern = pattern;
        this.result = result;
    }

    @Override
    public boolean m_5818_(CraftingContainer c, Level level) {
        for (int x = 0; x <= c.getWidth() - width; x++)
            for (int y = 0; y <= c.getHeight() - height; y++)
                if (matches(c, x, y, false) || matches(c, x, y, true)) return true;
        return false;
    }

    private boolean matches(CraftingContainer c, int ox, int oy, boolean mirror) {
        for (int x = 0; x < c.getWidth(); x++) {
            for (int y = 0; y < c.getHeight(); y++) {
                int i = x - ox, j = y - oy;
                Ingredient ing = Ingredient.EMPTY;
                if (i >= 0 && j >= 0 && i < width && j < height) ing = pattern.get((mirror ? width - 1 - i : i) + j * width);
                if (!ing.test(c.m_8020_(x + y * c.getWidth()))) return false;
            }
        }
        return true;
    }

    @Override public ItemStack m_5874_(CraftingContainer c, RegistryAccess access) { return result.m_41777_(); }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public ResourceLocation getId() { return id; }
}
