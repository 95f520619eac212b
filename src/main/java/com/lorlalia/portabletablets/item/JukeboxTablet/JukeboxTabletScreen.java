/*
 * Draws the tablet's container screen from a single texture and turns a left click on a small
 * toggle area into a menu button press. The toggle sprite is picked from on or off UV coordinates
 * using the menu's isOnClient. While the tablet is on, the locked disc slot gets a translucent
 * dark overlay.
 */
package com.lorlalia.portabletablets.item.JukeboxTablet;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class JukeboxTabletScreen extends AbstractContainerScreen<JukeboxTabletMenu> {

    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("portabletablets", "textures/gui/jukebox_tablet.png");

    private static final int TOGGLE_W = 8;
    private static final int TOGGLE_H = 4;

    // toggle on bg
    private static final int TOGGLE_X = 161;
    private static final int TOGGLE_Y = 5;

    // uv for on/off states
    private static final int UV_OFF_X = 161, UV_OFF_Y = 5;
    /**
     * The on sprite is taken from another spot on the same texture, at the same 8 by 4 size as the
     * off sprite.
     */
    private static final int UV_ON_X  = 177, UV_ON_Y  = 1;

    public JukeboxTabletScreen(JukeboxTabletMenu menu, Inventory inv, Component title) {

        super(menu, inv, title);

        // Fixed background size, set in the constructor before the screen is laid out.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {

        RenderSystem.setShaderTexture(0, TEX);

        int left = this.f_97735_;
        int top = this.f_97736_;

        g.m_280218_(TEX, left, top, 0, 0, this.f_97726_, this.f_97727_);

        boolean on = f_97732_.isOnClient();

        int u = on ? UV_ON_X : UV_OFF_X;
        int v = on ? UV_ON_Y : UV_OFF_Y;

        g.m_280218_(TEX, left + TOGGLE_X, top + TOGGLE_Y, u, v, TOGGLE_W, TOGGLE_H);

        int lockedSlot = f_97732_.getLockedSlotData();

        // Negative or out-of-range locked slots draw no overlay. The index goes straight into the
        // menu's slot list, so the first SIZE slots must be the tablet's.
        if (on && lockedSlot >= 0 && lockedSlot < JukeboxTabletItem.SIZE) {
            Slot s = f_97732_.f_38839_.get(lockedSlot);

            int x = this.f_97735_ + s.f_40220_;
            int y = this.f_97736_ + s.f_40221_;

            // 0x88000000 is black with alpha 0x88, darkening the 16 by 16 slot.
            g.m_280509_(x, y, x + 16, y + 16, 0x88000000);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int left = this.f_97735_;
            int top = this.f_97736_;

            // Makes the hit test relative to the toggle's top-left corner. Example: with left at
            // 100, a click at x 265 gives rx 4, which is inside since 4 < 8.
            double rx = mouseX - (left + TOGGLE_X);
            double ry = mouseY - (top  + TOGGLE_Y);

            if (rx >= 0 && ry >= 0 && rx < TOGGLE_W && ry < TOGGLE_H) {
                // Reports button 0 for this menu and returns true, so the click is not also passed
                // to the superclass's handler.
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }
}
