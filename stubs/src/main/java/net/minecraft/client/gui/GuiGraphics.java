// Stand-in for Minecraft: draw calls, recorded as text lines in {@code calls} instead of drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();
    private int ox, oy; // translation of the pose

    /** Host: move the origin, as pose().translate does. */
    public void translate(int x, int y) { ox += x; oy += y; }

    private void rec(String what, int... n) {
        StringBuilder b = new StringBuilder(what);
        for (int i = 0; i < n.length; i++) b.append(' ').append(n[i] + (i < 2 ? (i == 0 ? ox : oy) : 0));
        calls.add(b.toString());
    }

    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) { rec("blit " + tex, x, y, u, v, w, h); }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // Corners are recorded as passed, whereas the game's fill first swaps reversed corners
        // into order.
        calls.add("fill " + (x1 + ox) + " " + (y1 + oy) + " " + (x2 + ox) + " " + (y2 + oy) + " " + String.format("%08X", color));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        rec("drawString " + s, x, y);
        return x + font.width(s) + (shadow ? 1 : 0);
    }

    public void m_280480_(ItemStack st, int x, int y) { rec("item " + ForgeRegistries.ITEMS.getKey(st.m_41720_()), x, y); }

    public void m_280370_(Font font, ItemStack st, int x, int y) {
        rec("decorations " + ForgeRegistries.ITEMS.getKey(st.m_41720_()) + " " + st.m_41613_(), x, y);
    }

    /** Host (vanilla renderTooltip(Font, ItemStack, x, y)): records the tooltip and draws its image component. */
    public void renderTooltip(Font font, ItemStack st, int x, int y) {
        rec("tooltip " + ForgeRegistries.ITEMS.getKey(st.m_41720_()), x, y);
        st.m_41720_().m_142422_(st).map(ClientTooltipComponent::create).ifPresent(c -> c.m_183452_(font, x + 12, y - 12, this));
    }
}
