// Stand-in for Minecraft: base screen holding widgets and dispatching input to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    /** Host: whether a Shift key is held (set by tests and runs). */
    public static boolean shiftDown;
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { this.f_96539_ = title; }

    /**
     * Reads the static shiftDown flag, unlike Minecraft, which asks the window whether either
     * Shift key is held right now.
     */
    public static boolean m_96638_() { return shiftDown; }

    public final void init(Minecraft mc, int width, int height) {
        f_96541_ = mc; f_96547_ = mc.font; f_96543_ = width; f_96544_ = height;
        children.clear(); renderables.clear(); focused = null;
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T w) {
        children.add(w); renderables.add(w);
        return w;
    }

    protected void m_264313_(GuiEventListener l) { focused = l; }

    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener c : children) if (c.m_6375_(x, y, button)) { focused = c; return true; }
        return false;
    }

    @Override
    public boolean m_6348_(double x, double y, int button) { return focused != null && focused.m_6348_(x, y, button); }

    @Override
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return focused != null && focused.m_7979_(x, y, button, dx, dy);
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) {
        for (GuiEventListener c : children) if (c.m_6050_(x, y, delta)) return true;
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Escape always closes here, while Minecraft first asks shouldCloseOnEsc. This stub also
        // lacks Minecraft's Tab and arrow-key focus moves.
        if (key == 256) { onClose(); return true; } // Escape
        return focused != null && focused.m_7933_(key, scan, mods);
    }

    public void tick() {}

    public void removed() {}

    public void onClose() { f_96541_.setScreen(null); }
}
