/*
 * Boots the example host and checks what the mod registered: items and menus in its namespace, a
 * screen per menu, and the counts of packets, item properties, key mappings and loot modifiers. It
 * also checks the creative tab's item order. Registries are global, so the counts include
 * everything load put there, whichever test booted first.
 */
package com.lorlalia.portabletablets;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.loot.SecretPlushieLootModifier;
import com.lorlalia.portabletablets.network.ModNetworking;
import com.lorlalia.portabletablets.registry.ModCreativeTabs;
import com.lorlalia.portabletablets.registry.ModKeybinds;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LoadingJobTest {
    @Test
    void theHostLoadsEveryPartOfTheMod() throws Exception {
        Example.boot();
        // 15 items are registered but the tab list below has 14 names, so one registered item
        // stays out of the tab.
        assertEquals(15, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.m_135827_().equals(PortableTablets.MODID)).count());
        assertNotNull(BuiltInRegistries.BLOCK.get(net.minecraft.resources.ResourceLocation.parse("portabletablets:pixiefer")));
        var menus = BuiltInRegistries.MENU.keySet().stream().filter(id -> id.m_135827_().equals(PortableTablets.MODID)).toList();
        assertEquals(5, menus.size());
        menus.forEach(id -> assertNotNull(MenuScreens.getConstructor(BuiltInRegistries.MENU.get(id)), id + " has a screen"));
        assertEquals(4, ModNetworking.CHANNEL.messages.size());
        assertEquals(5, ItemProperties.count());
        assertEquals(List.of(ModKeybinds.OPEN_CHEST_TABLET), Example.KEYS.mappings);
        assertEquals(1, Example.lootModifiers.size());
        assertInstanceOf(SecretPlushieLootModifier.class, Example.lootModifiers.get(0));

        List<String> tab = ModCreativeTabs.PORTABLE_TABLETS_TAB.get().getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.m_41720_()).m_135815_()).toList();
        // assertEquals on lists also fixes the order in which the tab shows its items.
        assertEquals(List.of("crafting_tablet", "auto_crafting_tablet", "cartography_tablet", "enderchest_tablet",
                "grindstone_tablet", "smithing_tablet", "stonecutter_tablet", "anvil_tablet", "jukebox_tablet",
                "smelting_tablet", "auto_smelting_tablet", "chest_tablet", "brewing_stand_tablet", "enchanting_tablet"), tab);
    }
}
