// Stand-in for Minecraft: a screen showing a container menu's panel, slots and labels; clicks go to the game mode.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176, f_97727_ = 166;
    protected final T f_97732_;
    protected int f_97735_, f_97736_;
    protected final Component f_169604_;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inv, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.translate(f_97735_, f_97736_);
        hoveredSlot = null;
        for (Slot s : f_97732_.f_38839_) {
            ItemStack st = s.m_7993_();
            if (!st.m_41619_()) {
                g.m_280480_(st, s.f_40220_, s.f_40221_);
                g.m_280370_(f_96547_, st, s.f_40220_, s.f_40221_);
            }
            if (m_6774_(s.f_40220_, s.f_40221_, 16, 16, mouseX, mouseY)) {
                hoveredSlot = s;
                g.m_280509_(s.f_40220_, s.f_40221_, s.f_40220_ + 16, s.f_40221_ + 16, 0x80FFFFFF);
            }
        }
        m_280003_(g, mouseX, mouseY);
        ItemStack carried = f_97732_.m_142621_();
        if (!carried.m_41619_()) g.m_280480_(carried, mouseX - f_97735_ - 8, mouseY - f_97736_ - 8);
        g.translate(-f_97735_, -f_97736_);
    }

    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, 8, f_97727_ - 94, 0x404040, false);
    }

    protected void m_280072_(GuiGraphics g, int x, int y) {
        if (f_97732_.m_142621_().m_41619_() && hoveredSlot != null && hoveredSlot.m_6657_())
            g.renderTooltip(f_96547_, hoveredSlot.m_7993_(), x, y);
    }

    protected boolean m_6774_(int x, int y, int w, int h, double mouseX, double mouseY) {
        mouseX -= f_97735_;
        mouseY -= f_97736_;
        return mouseX >= x - 1 && mouseX < x + w + 1 && mouseY >= y - 1 && mouseY < y + h + 1;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        // Only the left and right buttons act here. Minecraft also handles middle-click clone in
        // creative, double-click collecting and drag-splitting across slots, and this stub does
        // none of these.
        if (button != 0 && button != 1) return false;
        Slot slot = null;
        for (Slot s : f_97732_.f_38839_) if (m_6774_(s.f_40220_, s.f_40221_, 16, 16, mouseX, mouseY)) { slot = s; break; }
        boolean outside = mouseX < f_97735_ || mouseY < f_97736_ || mouseX >= f_97735_ + f_97726_ || mouseY >= f_97736_ + f_97727_;
        int id = slot != null ? slot.f_40219_ : outside ? -999 : -1;
        if (id != -1) {
            ClickType type = id != -999 && m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
            f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, id, button, type, f_96541_.f_91074_);
        }
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (super.m_7933_(key, scan, mods)) return true;
        // Matches key code 69 directly, where Minecraft matches the player's bound inventory key
        // and also handles the hotbar number keys and the drop key.
        if (key == 69) { onClose(); return true; } // E, the inventory key
        return false;
    }

    protected void m_181908_() {}

    @Override
    public void tick() { m_181908_(); }

    @Override
    public void onClose() { f_96541_.f_91074_.closeContainer(); }
}
