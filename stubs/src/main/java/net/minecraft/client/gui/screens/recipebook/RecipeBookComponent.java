// Stand-in for Minecraft: the recipe book panel; stays closed here (no client recipe book), so it draws nothing.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.world.inventory.RecipeBookMenu;

public class RecipeBookComponent implements Renderable, GuiEventListener, NarratableEntry {
    public void m_100309_(int width, int height, Minecraft mc, boolean widthTooNarrow, RecipeBookMenu<?> menu) {}

    public boolean m_100385_() { return false; }

    public void m_100386_() {}

    public int m_181401_(int width, int imageWidth) {
        return (width - imageWidth) / 2; // the closed book leaves the panel centred
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    public void m_280128_(GuiGraphics g, int leftPos, int topPos, boolean big, float partialTick) {}

    public void m_280545_(GuiGraphics g, int leftPos, int topPos, int mouseX, int mouseY) {}
}
