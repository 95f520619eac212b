// Stand-in for Minecraft: a menu with a recipe book (crafting grid description for the book).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Lacks vanilla's handlePlacement, which fills the grid from a clicked recipe.
 */
public abstract class RecipeBookMenu<C extends Container> extends AbstractContainerMenu {
    public RecipeBookMenu(MenuType<?> type, int containerId) { super(type, containerId); }

    public abstract void m_5816_(StackedContents contents);
    public abstract void m_6650_();
    public abstract boolean m_6032_(Recipe<? super C> recipe);
    public abstract int m_6636_();
    public abstract int m_6635_();
    public abstract int m_6656_();
    public abstract int m_6653_();
    public abstract RecipeBookType m_5867_();
    public abstract boolean m_142157_(int slot);
}
