// Stand-in for Minecraft: smithing that turns the base into the result, keeping the base's tag.
package net.minecraft.world.item.crafting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Has no isTemplateIngredient, isBaseIngredient or isAdditionIngredient, which Minecraft's
 * SmithingRecipe declares.
 */
public class SmithingTransformRecipe implements SmithingRecipe {
    private final ResourceLocation id;
    private final Ingredient template, base, addition;
    private final ItemStack result;

    public SmithingTransformRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition, ItemStack result) {
        this.id = id;
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override public boolean m_5818_(Container c, Level level) { return template.test(c.m_8020_(0)) && base.test(c.m_8020_(1)) && addition.test(c.m_8020_(2)); }
    @Override
    public ItemStack m_5874_(Container c, RegistryAccess access) {
        ItemStack out = result.m_41777_();
        CompoundTag tag = c.m_8020_(1).m_41783_();
        if (tag != null) out.m_41751_(tag.m_6426_());
        return out;
    }

    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public ResourceLocation getId() { return id; }
}
