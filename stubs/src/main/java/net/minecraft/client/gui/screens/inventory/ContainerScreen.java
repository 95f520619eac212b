// Stand-in for Minecraft: vanilla's screen for chest menus (rows of 9 over the player inventory).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    private static final ResourceLocation BG = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/generic_54.png");
    private final int rows;

    public ContainerScreen(ChestMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Derives the row count from the slot count minus 36, where Minecraft asks the chest menu
        // for its row count.
        rows = (menu.f_38839_.size() - 36) / 9;
        f_97727_ = 114 + rows * 18;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.m_280218_(BG, f_97735_, f_97736_, 0, 0, f_97726_, rows * 18 + 17);
        g.m_280218_(BG, f_97735_, f_97736_ + rows * 18 + 17, 0, 126, f_97726_, 96);
    }
}
