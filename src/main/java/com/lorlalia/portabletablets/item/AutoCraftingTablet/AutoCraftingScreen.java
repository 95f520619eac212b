/*
 * Draws the auto-crafting tablet's container screen beside a recipe book panel and handles its
 * input. Mouse, key and scroll events go to the recipe book first and fall through to the base
 * screen when the book does not consume them. A small switch at the top right clears the carried
 * stack and sends menu button 0, and the menu's isLockedClient flag decides whether the switch,
 * arrow and slot overlays draw in their on look. While that flag is off, pressing on a grid slot
 * starts a paint drag that sends one PICKUP click for each grid slot entered, until the same
 * button is released.
 */
package com.lorlalia.portabletablets.item.AutoCraftingTablet;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AutoCraftingScreen extends AbstractContainerScreen<AutoCraftingMenu> implements RecipeUpdateListener {

    private final RecipeBookComponent recipeBook = new RecipeBookComponent();
    private boolean widthTooNarrow;
    /**
     * Slot numbers already clicked in the current paint drag, so each grid slot gets at most one
     * click per drag.
     */
    private final Set<Integer> dragVisited = new HashSet<>();
    /**
     * True from a grid press until draggingButton is released; draggingButton is -1 whenever no
     * drag is running.
     */
    private boolean draggingGrid = false;
    private int draggingButton = -1;

    /**
     * Grid slots are the nine consecutive slot numbers starting at GRID_START; a null slot,
     * meaning no slot under the cursor, never counts as a grid slot.
     */
    private boolean isGridSlot(@Nullable Slot s) { return s != null && s.f_40219_ >= AutoCraftingMenu.GRID_START && s.f_40219_ < AutoCraftingMenu.GRID_START + 9; }

    /* ---- GUI sprite + layout ---- */
    private static final ResourceLocation GUI_TEX = new ResourceLocation("portabletablets", "textures/gui/auto_crafting_tablet.png");
    /**
     * Panel size in pixels, set as the screen's image size in the constructor and used as the size
     * of the background blit.
     */
    private static final int GUI_W = 176;
    private static final int GUI_H = 166;

    // Master toggle
    private static final int SWITCH_X  = 161;
    private static final int SWITCH_Y  = 5;
    private static final int SWITCH_W  = 9;
    private static final int SWITCH_H  = 5;
    private static final int UV_SWITCH_OFF_U  = 161;
    private static final int UV_SWITCH_OFF_V  = 5;
    private static final int UV_SWITCH_ON_U   = 178;
    private static final int UV_SWITCH_ON_V   = 31;

    // Crafting arrow
    private static final int ARROW_X   = 97;
    private static final int ARROW_Y   = 38;
    private static final int ARROW_W = 16, ARROW_H = 11;
    private static final int UV_ARROW_EMPTY_U = 97;
    private static final int UV_ARROW_EMPTY_V = 38;
    private static final int UV_ARROW_FILL_U  = 176;
    private static final int UV_ARROW_FILL_V  = 18;


    public AutoCraftingScreen(AutoCraftingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = GUI_W;
        this.f_97727_ = GUI_H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Below 379 pixels of screen width the layout counts as too narrow; the flag goes to the
        // recipe book and also picks the render path.
        this.widthTooNarrow = this.f_96543_ < 379;
        this.recipeBook.m_100309_(this.f_96543_, this.f_96544_, this.f_96541_, this.widthTooNarrow, this.f_97732_);
        // The panel's left edge is taken from the recipe book given the screen and panel widths,
        // and is recomputed on every render so it follows the book opening or closing.
        this.f_97735_ = this.recipeBook.m_181401_(this.f_96543_, this.f_97726_);
        this.m_142416_(this.recipeBook);
        this.m_264313_(this.recipeBook);
        // When the menu is already locked at init, it is handed an empty stack through m_142503_
        // before the drag reset.
        if (this.f_97732_.isLockedClient()) {
            this.f_97732_.m_142503_(ItemStack.f_41583_);
            // resetQuickCraft (m_38951_) is not public, so it is called by reflection. If the
            // lookup fails, the drag state is left as it is.
            try {
                Method m = AbstractContainerMenu.class.getDeclaredMethod("m_38951_");
                m.setAccessible(true);
                m.invoke(this.f_97732_);
            } catch (Throwable ignored) { /* safe no-op */ }
        }
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mouseX, int mouseY) {
        // Single background blit
        g.m_280218_(GUI_TEX, this.f_97735_, this.f_97736_, 0, 0, GUI_W, GUI_H);
    }

    @Nullable
    private Slot getSlotAt(double mouseX, double mouseY) {
        for (Slot s : this.f_97732_.f_38839_) {
            if (this.m_6774_(s.f_40220_, s.f_40221_, 16, 16, mouseX, mouseY)) return s;
        }
        return null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The recipe book gets the first chance at every press; if it consumes it, nothing else
        // runs.
        if (this.recipeBook.m_6375_(mouseX, mouseY, button)) return true;

        // Master toggle hit-test
        int sx = this.f_97735_ + SWITCH_X, sy = this.f_97736_ + SWITCH_Y;
        if (mouseX >= sx && mouseX < sx + SWITCH_W && mouseY >= sy && mouseY < sy + SWITCH_H) {
            // Same empty-stack and drag reset as in init, then the container id and button 0 go to
            // m_105208_, and a sound plays at volume 0.6.
            this.f_97732_.m_142503_(ItemStack.f_41583_);
            try {
                Method m = AbstractContainerMenu.class.getDeclaredMethod("m_38951_");
                m.setAccessible(true);
                m.invoke(this.f_97732_);
            } catch (Throwable ignored) { /* safe no-op */ }
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
            this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11796_, 0.6f, 1.0f);
            return true;
        }

        Slot s = getSlotAt(mouseX, mouseY);

        // While OFF, allow paint-drag across the 3x3 grid
        if (!this.f_97732_.isLockedClient() && isGridSlot(s) && (button == 0 || button == 1)) {
            this.dragVisited.clear();
            this.draggingGrid = true;
            this.draggingButton = button;
            this.f_96541_.f_91072_.m_171799_(this.f_97732_.f_38840_, s.f_40219_, 0, ClickType.PICKUP, this.f_96541_.f_91074_);
            this.dragVisited.add(s.f_40219_);
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        // Position is recomputed every frame before anything is drawn, because the book may have
        // changed it.
        this.m_280273_(g);
        this.f_97735_ = this.recipeBook.m_181401_(this.f_96543_, this.f_97726_);
        // With the book open on a narrow screen, only the background and the book are drawn, so
        // the base render with its slots is skipped.
        if (this.recipeBook.m_100385_() && this.widthTooNarrow) {
            this.m_7286_(g, partialTicks, mouseX, mouseY);
            this.recipeBook.m_88315_(g, mouseX, mouseY, partialTicks);
        } else {
            super.m_88315_(g, mouseX, mouseY, partialTicks);
            this.recipeBook.m_88315_(g, mouseX, mouseY, partialTicks);
            this.recipeBook.m_280128_(g, this.f_97735_, this.f_97736_, true, partialTicks);
        }

        // Master toggle
        boolean isOn = this.f_97732_.isLockedClient();
        int sx = this.f_97735_ + SWITCH_X, sy = this.f_97736_ + SWITCH_Y;
        int su = isOn ? UV_SWITCH_ON_U : UV_SWITCH_OFF_U;
        int sv = isOn ? UV_SWITCH_ON_V : UV_SWITCH_OFF_V;
        g.m_280218_(GUI_TEX, sx, sy, su, sv, SWITCH_W, SWITCH_H);

        // Crafting arrow
        int ax = this.f_97735_ + ARROW_X, ay = this.f_97736_ + ARROW_Y;
        int au = isOn ? UV_ARROW_FILL_U : UV_ARROW_EMPTY_U;
        int av = isOn ? UV_ARROW_FILL_V : UV_ARROW_EMPTY_V;
        g.m_280218_(GUI_TEX, ax, ay, au, av, ARROW_W, ARROW_H);

        // While on, the 16 by 16 texture region at (176, 0) covers the result slot and all nine
        // grid slots.
        if (isOn) {

            final int OVERLAY_U = 176, OVERLAY_V = 0, OVERLAY_W = 16, OVERLAY_H = 16;

            var res = this.f_97732_.f_38839_.get(AutoCraftingMenu.RESULT_INDEX);
            g.m_280218_(GUI_TEX, this.f_97735_ + res.f_40220_, this.f_97736_ + res.f_40221_, OVERLAY_U, OVERLAY_V, OVERLAY_W, OVERLAY_H);

            for (int i = 0; i < 9; i++) {
                var s = this.f_97732_.f_38839_.get(AutoCraftingMenu.GRID_START + i);
                g.m_280218_(GUI_TEX, this.f_97735_ + s.f_40220_, this.f_97736_ + s.f_40221_, OVERLAY_U, OVERLAY_V, OVERLAY_W, OVERLAY_H);
            }
        }

        // These two calls come last so their output sits above the overlays.
        this.m_280072_(g, mouseX, mouseY);
        this.recipeBook.m_280545_(g, this.f_97735_, this.f_97736_, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Title + inventory labels
        g.m_280614_(this.f_96547_, this.f_96539_, 28, 6, 0x404040, false);
        // The inventory label sits 94 pixels above the panel's bottom: with height 166 that is y
        // 72.
        g.m_280614_(this.f_96547_, this.f_169604_, 8, (this.f_97727_ - 96) + 2, 0x404040, false);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return this.recipeBook.m_7933_(keyCode, scanCode, modifiers) || super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_181908_() { super.m_181908_(); this.recipeBook.m_100386_(); }
    @Override
    public void m_6916_() {}
    @Override
    public RecipeBookComponent m_5564_() { return this.recipeBook; }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Releasing the drag button ends the paint drag and consumes the event; any other release
        // goes to the recipe book, then the base screen.
        if (this.draggingGrid && button == this.draggingButton) {
            this.draggingGrid = false;
            this.dragVisited.clear();
            this.draggingButton = -1;
            return true;
        }
        return this.recipeBook.m_6348_(mouseX, mouseY, button) || super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // During a paint drag each grid slot entered gets one PICKUP click; Set.add returns false
        // for slots already visited, so sweeping back over one does nothing. The event is consumed
        // even when the cursor is off the grid.
        if (this.draggingGrid && button == this.draggingButton) {
            Slot s = getSlotAt(mouseX, mouseY);
            if (isGridSlot(s) && this.dragVisited.add(s.f_40219_)) {
                this.f_96541_.f_91072_.m_171799_(this.f_97732_.f_38840_, s.f_40219_, 0, ClickType.PICKUP, this.f_96541_.f_91074_);
            }
            return true;
        }
        return this.recipeBook.m_7979_(mouseX, mouseY, button, dragX, dragY)
                || super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return this.recipeBook.m_6050_(mouseX, mouseY, delta) || super.m_6050_(mouseX, mouseY, delta);
    }
}
