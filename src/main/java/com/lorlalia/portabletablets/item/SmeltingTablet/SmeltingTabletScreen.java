/*
 * Screen for SmeltingTabletMenu: draws a 176 by 166 background chosen by the menu's mode, overlays
 * a flame and an arrow sized from the menu's burn and cook progress, and marks the active mode's
 * button. The labels show the mode title and the inventory title. A left click on one of three 6
 * by 6 buttons near the right edge sends that mode's id, together with the menu's f_38840_,
 * through m_105208_.
 */
package com.lorlalia.portabletablets.item.SmeltingTablet;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;

public class SmeltingTabletScreen extends AbstractContainerScreen<SmeltingTabletMenu> {

    private static final ResourceLocation TEX_FURNACE =
            ResourceLocation.fromNamespaceAndPath("portabletablets", "textures/gui/smelting_tablet.png");

    private static final ResourceLocation TEX_BLAST =
            ResourceLocation.fromNamespaceAndPath("portabletablets", "textures/gui/smelting_tablet.png");

    private static final ResourceLocation TEX_SMOKER =
            ResourceLocation.fromNamespaceAndPath("portabletablets", "textures/gui/smelting_tablet.png");

    /**
     * The button rectangles share x 164 and sit 9 pixels apart; the same constants drive both
     * drawing and hit testing, so they must change together.
     */
    private static final int BTN_W = 6;
    private static final int BTN_H = 6;
    private static final int BTN_X = 164;
    private static final int BTN_FURN_Y = 5;
    private static final int BTN_BLAST_Y = 14;
    private static final int BTN_SMOKER_Y = 23;

    /**
     * Texture coordinates of the active-mode markers, one row per mode, 9 pixels apart.
     */
    private static final int ICON_U = 177;
    private static final int ICON_FURN_V = 32;
    private static final int ICON_BLAST_V = 41;
    private static final int ICON_SMOKER_V = 50;

    public SmeltingTabletScreen(SmeltingTabletMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These fields also set the size of the background draw.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    private ResourceLocation currentTex() {
        return switch (this.f_97732_.getMode()) {
            case BLAST -> TEX_BLAST;
            case SMOKER -> TEX_SMOKER;
            default -> TEX_FURNACE;
        };
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, currentTex());

        int left = this.f_97735_;
        int top = this.f_97736_;

        guiGraphics.m_280218_(currentTex(), left, top, 0, 0, this.f_97726_, this.f_97727_);

        if (this.f_97732_.isLit()) {
            int burnHeight = this.f_97732_.getBurnProgressScaled(13);
            if (burnHeight > 0) {
                int srcX = 176;
                // The flame is anchored at the bottom: source and destination both shift down by
                // the missing height, so a height of 6 gives an offset of 7 and the flame shrinks
                // from the top as fuel runs down.
                int srcY = 0 + (13 - burnHeight);

                int dstX = left + 57;
                int dstY = top + 37 + (13 - burnHeight);

                int dstW = 13;
                int dstH = burnHeight;

                guiGraphics.m_280218_(currentTex(),
                        dstX, dstY,
                        srcX, srcY,
                        dstW, dstH);
            }
        }

        // The arrow grows left to right up to 23 pixels wide and 16 high, read from u 176, v 14.
        int cookWidth = this.f_97732_.getCookProgressScaled(23);
        if (cookWidth > 0) {
            int dstX = left + 79;
            int dstY = top + 35;
            int srcX = 176;
            int srcY = 14;

            guiGraphics.m_280218_(currentTex(),
                    dstX, dstY,
                    srcX, srcY,
                    cookWidth, 16);
        }

        // Only the active mode's marker is drawn, placed over its button.
        SmeltingTabletMode mode = this.f_97732_.getMode();
        if (mode == SmeltingTabletMode.FURNACE) {
            guiGraphics.m_280218_(currentTex(), left + BTN_X, top + BTN_FURN_Y, ICON_U, ICON_FURN_V, BTN_W, BTN_H);
        } else if (mode == SmeltingTabletMode.BLAST) {
            guiGraphics.m_280218_(currentTex(), left + BTN_X, top + BTN_BLAST_Y, ICON_U, ICON_BLAST_V, BTN_W, BTN_H);
        } else if (mode == SmeltingTabletMode.SMOKER) {
            guiGraphics.m_280218_(currentTex(), left + BTN_X, top + BTN_SMOKER_Y, ICON_U, ICON_SMOKER_V, BTN_W, BTN_H);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The title follows the current mode rather than the title passed to the constructor.
        guiGraphics.m_280614_(this.f_96547_, this.f_97732_.getMode().title(), 8, 6, 4210752, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, 72, 4210752, false);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled. rx is shared because all three buttons have the same x, and
        // each test includes the top-left edge but not the far edges.
        if (button == 0) {
            int left = this.f_97735_;
            int top = this.f_97736_;

            double rx = mouseX - (left + BTN_X);
            double ry = mouseY - (top + BTN_FURN_Y);
            if (rx >= 0 && rx < BTN_W && ry >= 0 && ry < BTN_H) {
                this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11796_, 0.6F, 1.0F);
                // The id sent is the mode id, which SmeltingTabletMenu.m_6366_ turns back into a
                // mode through byId.
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, SmeltingTabletMode.FURNACE.id);
                return true;
            }

            ry = mouseY - (top + BTN_BLAST_Y);
            if (rx >= 0 && rx < BTN_W && ry >= 0 && ry < BTN_H) {
                this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11796_, 0.6F, 1.0F);
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, SmeltingTabletMode.BLAST.id);
                return true;
            }

            ry = mouseY - (top + BTN_SMOKER_Y);
            if (rx >= 0 && rx < BTN_W && ry >= 0 && ry < BTN_H) {
                this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11796_, 0.6F, 1.0F);
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, SmeltingTabletMode.SMOKER.id);
                return true;
            }
        }
        // Clicks outside the buttons, or with other buttons, go to the base handler.
        return super.m_6375_(mouseX, mouseY, button);
    }

}
