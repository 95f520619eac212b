/*
 * Client screen for the auto-smelting tablet menu. m_7286_ layers sprites from one texture over
 * the panel: a toggle, a flame, a progress arrow and a highlight for the current mode, all read
 * from the menu's client-side state. m_280003_ draws two labels. A left click on the toggle or on
 * one of three mode buttons plays a sound and passes the menu's f_38840_ with an id from 0 to 3 to
 * m_105208_, consuming the click; any other click goes to the superclass.
 */
package com.lorlalia.portabletablets.item.AutoSmeltingTablet;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;

public class AutoSmeltingTabletScreen extends AbstractContainerScreen<AutoSmeltingTabletMenu> {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("portabletablets", "textures/gui/auto_smelting_tablet.png");

    // Enable/Disable toggle widget
    private static final int TOGGLE_X = 153;
    private static final int TOGGLE_Y = 4;
    private static final int TOGGLE_W = 8;
    private static final int TOGGLE_H = 4;

    /**
     * The off coordinates equal TOGGLE_X and TOGGLE_Y, and the background is taken from (0, 0) at
     * the same origin, so the off state repeats the background's own pixels at that spot.
     */
    private static final int UV_TOGGLE_OFF_U = 153;
    private static final int UV_TOGGLE_OFF_V = 4;
    private static final int UV_TOGGLE_ON_U  = 177;
    private static final int UV_TOGGLE_ON_V  = 58;

    // Mode buttons
    private static final int BTN_W = 6;
    private static final int BTN_H = 6;
    private static final int BTN_X = 164;
    private static final int BTN_FURN_Y  = 5;
    private static final int BTN_BLAST_Y = 14;
    private static final int BTN_SMOKER_Y = 23;

    // Highlight icons (inside the 6x6 buttons)
    private static final int ICON_U = 177;
    private static final int ICON_FURN_V  = 32;
    private static final int ICON_BLAST_V = 41;
    private static final int ICON_SMOKER_V= 50;

    public AutoSmeltingTabletScreen(AutoSmeltingTabletMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These two values are the width and height of the background region drawn from (0, 0) in
        // m_7286_.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEX);

        // background
        g.m_280218_(TEX, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);

        // toggle visual
        boolean on = f_97732_.isEnabledClient();
        int u = on ? UV_TOGGLE_ON_U : UV_TOGGLE_OFF_U;
        int v = on ? UV_TOGGLE_ON_V : UV_TOGGLE_OFF_V;
        g.m_280218_(TEX, f_97735_ + TOGGLE_X, f_97736_ + TOGGLE_Y, u, v, TOGGLE_W, TOGGLE_H);

        // flame
        if (f_97732_.isLit()) {
            // burnHeight runs from 0 to 13; zero draws no flame.
            int burnHeight = f_97732_.getBurnProgressScaled(13);
            if (burnHeight > 0) {
                int srcX = 176;
                // Source and destination both move down by 13 - burnHeight, so the flame fills from
                // the bottom. For example, burnHeight = 5 draws only the lowest 5 rows, starting 8
                // rows down.
                int srcY = 0 + (13 - burnHeight);

                int dstX = f_97735_ + 57;
                int dstY = f_97736_ + 37 + (13 - burnHeight);
                int dstW = 13;
                int dstH = burnHeight;

                g.m_280218_(TEX, dstX, dstY, srcX, srcY, dstW, dstH);
            }
        }

        // arrow
        int cookWidth = f_97732_.getCookProgressScaled(23);
        // The arrow is drawn cookWidth pixels wide out of 23, so it grows left to right at a fixed
        // height of 16.
        if (cookWidth > 0) {
            int dstX = f_97735_ + 79;
            int dstY = f_97736_ + 35;

            // The arrow strip starts at row 14, just below the flame source rows 0 to 12 in the
            // same column.
            int srcX = 176;
            int srcY = 14;

            g.m_280218_(TEX, dstX, dstY, srcX, srcY, cookWidth, 16);
        }

        // Highlight icon for current mode
        AutoSmeltingMode mode = f_97732_.getMode();
        // Separate checks, but a mode equals at most one constant, so at most one highlight is
        // drawn; any other mode draws none.
        if (mode == AutoSmeltingMode.FURNACE) {
            g.m_280218_(TEX, f_97735_ + BTN_X, f_97736_ + BTN_FURN_Y, ICON_U, ICON_FURN_V, BTN_W, BTN_H);
        }
        if (mode == AutoSmeltingMode.BLAST) {
            g.m_280218_(TEX, f_97735_ + BTN_X, f_97736_ + BTN_BLAST_Y, ICON_U, ICON_BLAST_V, BTN_W, BTN_H);
        }
        if (mode == AutoSmeltingMode.SMOKER) {
            g.m_280218_(TEX, f_97735_ + BTN_X, f_97736_ + BTN_SMOKER_Y, ICON_U, ICON_SMOKER_V, BTN_W, BTN_H);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // The mode title goes at (8, 6) and f_169604_ at (8, 72), both in 0x404040.
        g.m_280614_(f_96547_, f_97732_.getMode().title(), 8, 6, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, 8, 72, 0x404040, false);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is tested here; every other button falls straight through to the
        // superclass.
        if (button == 0) {
            int left = this.f_97735_;
            int top = this.f_97736_;

            // The same half-open test as inside(), written inline: the toggle spans x from left +
            // 153 to left + 160 and y from top + 4 to top + 7.
            if (mouseX >= left + TOGGLE_X && mouseX < left + TOGGLE_X + TOGGLE_W
                    && mouseY >= top + TOGGLE_Y && mouseY < top + TOGGLE_Y + TOGGLE_H) {

                // Returning true ends the checks, so one click sends only one id: 0 for the
                // toggle, 1 furnace, 2 blast, 3 smoker.
                this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11796_, 0.6f, 1.0f);
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
                return true;
            }

            // The toggle ends at x offset 161 and the buttons start at 164, so no point hits two
            // targets and the order of checks does not change the result.
            if (inside(mouseX, mouseY, left + BTN_X, top + BTN_FURN_Y, BTN_W, BTN_H)) {
                this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11796_, 0.6f, 1.0f);
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 1);
                return true;
            }

            if (inside(mouseX, mouseY, left + BTN_X, top + BTN_BLAST_Y, BTN_W, BTN_H)) {
                this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11796_, 0.6f, 1.0f);
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 2);
                return true;
            }

            if (inside(mouseX, mouseY, left + BTN_X, top + BTN_SMOKER_Y, BTN_W, BTN_H)) {
                this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11796_, 0.6f, 1.0f);
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 3);
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Half-open rectangle test: mx is in [x, x + w) and my is in [y, y + h).
     */
    private boolean inside(double mx, double my, int x, int y, int w, int h) {
        // For x = 164 and w = 6, mx = 169.5 is inside and mx = 170 is not.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
