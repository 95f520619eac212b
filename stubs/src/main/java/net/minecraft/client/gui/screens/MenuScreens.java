// Stand-in for Minecraft: registry of screen constructors per menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    static { m_96206_(MenuType.f_39959_, ContainerScreen::new); } // vanilla's own screens: the one menu type the mod uses

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> ctor) {
        if (SCREENS.put(type, ctor) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    /** Host: the registered constructor for {@code type}, or null. */
    public static ScreenConstructor<?, ?> getConstructor(MenuType<?> type) { return SCREENS.get(type); }

    /** Host: builds the screen for a menu the server opened, or null if its type has none. */
    @SuppressWarnings("unchecked")
    public static Screen create(AbstractContainerMenu menu, Inventory inv, Component title) {
        ScreenConstructor<AbstractContainerMenu, ?> c = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(menu.getType());
        return c == null ? null : c.create(menu, inv, title);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inv, Component title);
    }
}
