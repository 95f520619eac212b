// Stand-in for Minecraft: a screen with a recipe book.
package net.minecraft.client.gui.screens.recipebook;

public interface RecipeUpdateListener {
    void m_6916_();
    RecipeBookComponent m_5564_();
}
