/*
 * Draws a chest-contents tooltip as a fixed 9 by 3 grid of 18-pixel slots framed by 4 pixels of
 * padding, taking the stacks from the ChestPreviewTooltip data it wraps.
 */
package com.lorlalia.portabletablets.client;

import com.lorlalia.portabletablets.tooltip.ChestPreviewTooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

public class ChestPreviewClientTooltip implements ClientTooltipComponent {
    private final ChestPreviewTooltip data;

    private static final int SLOT = 18, PADDING = 4, COLUMNS = 9, ROWS = 3;

    public ChestPreviewClientTooltip(ChestPreviewTooltip data) { this.data = data; }

    /**
     * 170 pixels wide (18 × 9 + 8) and 62 tall (18 × 3 + 8), however many stacks the data holds.
     */
    @Override public int m_142069_(Font font) { return SLOT * COLUMNS + PADDING * 2; } // width
    @Override public int m_142103_() { return SLOT * ROWS + PADDING * 2; }             // height

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics g) {
        int baseX = x + PADDING;
        int baseY = y + PADDING;

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                // Slots fill row by row, so index 10 is row 1, column 1; indices past the list end
                // draw as empty slots, and stacks beyond index 26 are never shown.
                int i = row * COLUMNS + col;
                ItemStack st = (i < data.stacks().size()) ? data.stacks().get(i) : ItemStack.f_41583_;

                int sx = baseX + col * SLOT;
                int sy = baseY + row * SLOT;

                drawSlot(g, sx, sy);

                if (!st.m_41619_()) {
                    g.m_280480_(st, sx, sy);
                    g.m_280370_(font, st, sx, sy);
                }
            }
        }
    }

    private static void drawSlot(GuiGraphics g, int x, int y) {
        // Each 16-pixel square sits in an 18-pixel cell, leaving a 2-pixel gap; edges are one
        // pixel wide, light on top and left, dark on bottom and right.
        final int size = 16;
        final int fill = 0x33FFFFFF; // faint translucent white (ARGB)
        final int lt   = 0x22FFFFFF; // highlight
        final int dk   = 0x22000000; // shadow

        g.m_280509_(x, y, x + size, y + size, fill);
        g.m_280509_(x, y, x + size, y + 1, lt);                 // top
        g.m_280509_(x, y + size - 1, x + size, y + size, dk);   // bottom
        g.m_280509_(x, y, x + 1, y + size, lt);                 // left
        g.m_280509_(x + size - 1, y, x + size, y + size, dk);   // right
    }
}
