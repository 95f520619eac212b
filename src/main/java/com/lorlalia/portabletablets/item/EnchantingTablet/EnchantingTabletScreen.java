package com.lorlalia.portabletablets.item.EnchantingTablet;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Draws the panel and the three offers the menu syncs: each row shows its clue and its cost.
 */
public class EnchantingTabletScreen extends AbstractContainerScreen<EnchantingTabletMenu> {

    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("portabletablets", "textures/gui/enchanting_tablet.png");

    /**
     * Offer row i is a 108x19 box at (60, 14 + 19 * i) from the panel corner, as on the enchanting
     * table. The same boxes are used for drawing and for hit-testing clicks.
     */
    private static final int ROW_X = 60, ROW_Y = 14, ROW_W = 108, ROW_H = 19;

    public EnchantingTabletScreen(EnchantingTabletMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEX);
        g.m_280218_(TEX, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 4210752, false);
        g.m_280614_(this.f_96547_, this.f_169604_, 8, 72, 4210752, false);
        for (int i = 0; i < 3; i++) {
            // A cost of 0 is a disabled offer and shows nothing. A clue of -1 shows no name.
            int cost = this.f_97732_.costs[i];
            if (cost <= 0) continue;
            int y = ROW_Y + ROW_H * i + 6;
            int clue = this.f_97732_.enchantClue[i];
            if (clue >= 0) {
                g.m_280614_(this.f_96547_, BuiltInRegistries.f_256876_.m_7942_(clue).m_44700_(this.f_97732_.levelClue[i]), ROW_X + 2, y, 4210752, false);
            }
            g.m_280614_(this.f_96547_, Component.m_237113_(String.valueOf(cost)), ROW_X + ROW_W - 14, y, 8453920, false);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A left click on an offer that has a cost sends its index as the menu button. The
        // server menu's m_6366_ decides whether the enchant happens.
        if (button == 0) {
            for (int i = 0; i < 3; i++) {
                double rx = mouseX - (this.f_97735_ + ROW_X);
                double ry = mouseY - (this.f_97736_ + ROW_Y + ROW_H * i);
                if (rx >= 0 && rx < ROW_W && ry >= 0 && ry < ROW_H && this.f_97732_.costs[i] > 0) {
                    this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, i);
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
