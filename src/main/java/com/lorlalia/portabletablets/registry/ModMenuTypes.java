/*
 * Registers the mod's custom menu types, each with a factory that rebuilds the menu on the client
 * from the extra buffer sent when the screen opens. Each factory must read exactly what the
 * opening side wrote, in the same order: a boolean for the auto-crafting menu, one int for the
 * jukebox, smelting and auto-smelting menus, and nothing for the enchanting menu.
 */
package com.lorlalia.portabletablets.registry;

import com.lorlalia.portabletablets.item.AutoCraftingTablet.AutoCraftingMenu;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletMenu;
import com.lorlalia.portabletablets.item.EnchantingTablet.EnchantingTabletMenu;
import com.lorlalia.portabletablets.item.JukeboxTablet.JukeboxTabletMenu;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "portabletablets");

    public static final RegistryObject<MenuType<AutoCraftingMenu>> AUTO_CRAFTING = MENUS.register("auto_crafting", () -> IForgeMenuType.create((windowId, inv, buf) -> {
        // True takes the stack from f_35978_.m_21205_() and false takes it from m_21206_(); the
        // menu receives the chosen stack itself, not an index.
        boolean mainHand = buf.readBoolean();
        return new AutoCraftingMenu(windowId, inv, mainHand ? inv.f_35978_.m_21205_() : inv.f_35978_.m_21206_());
    }));

    public static final RegistryObject<MenuType<JukeboxTabletMenu>> JUKEBOX_TABLET = MENUS.register("jukebox_tablet", () -> IForgeMenuType.create((windowId, inv, data) -> {
        // The int is handed to the menu as its slot index, and the smelting and auto-smelting
        // factories below read and pass it on in the same way.
        int slotIndex = data.readInt();

        return new JukeboxTabletMenu(windowId, inv, slotIndex);
    }));

    public static final RegistryObject<MenuType<SmeltingTabletMenu>> SMELTING_TABLET = MENUS.register("smelting_tablet", () -> IForgeMenuType.create((windowId, inv, data) -> {
        int slotIndex = data.readInt();

        return new SmeltingTabletMenu(windowId, inv, slotIndex);
    }));

    public static final RegistryObject<MenuType<AutoSmeltingTabletMenu>> AUTO_SMELTING_TABLET = MENUS.register("auto_smelting_tablet", () -> IForgeMenuType.create((windowId, inv, data) -> {
        int slotIndex = data.readInt();

        return new AutoSmeltingTabletMenu(windowId, inv, slotIndex);
    }));

    public static final RegistryObject<MenuType<EnchantingTabletMenu>> ENCHANTING_TABLET_MENU= MENUS.register("enchanting_tablet_menu",
            () -> IForgeMenuType.create((windowId, inv, data) -> new EnchantingTabletMenu(windowId, inv)));
}
