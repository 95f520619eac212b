/*
 * Registers every tablet item plus the block item for the Pixiefer block, then fills the mod's
 * creative tab when Forge posts the tab-contents event on the mod bus. The first seven tablets
 * share one item class and are told apart by their TabletMenuType, whose registryName() also
 * supplies the item id; the rest have their own item classes and fixed names. Each entry is a
 * supplier, so the item is built when Forge fills the item registry, and buildTabs can call get()
 * because tab contents are gathered after registration.
 */
package com.lorlalia.portabletablets.registry;

import com.lorlalia.portabletablets.item.AutoCraftingTablet.AutoCraftingTabletItem;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletItem;
import com.lorlalia.portabletablets.item.BrewingStandTablet.BrewingStandTabletItem;
import com.lorlalia.portabletablets.item.ChestTablet.ChestTabletItem;
import com.lorlalia.portabletablets.item.EnchantingTablet.EnchantingTableTabletItem;
import com.lorlalia.portabletablets.item.JukeboxTablet.JukeboxTabletItem;
import com.lorlalia.portabletablets.item.PixieferItem;
import com.lorlalia.portabletablets.item.PortableMenuTabletItem;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletItem;
import com.lorlalia.portabletablets.item.TabletMenuType;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "portabletablets", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "portabletablets");

    /**
     * The item id and the menu kind both come from the same enum constant, so changing a
     * TabletMenuType's registryName() changes the id that saved worlds refer to.
     */
    public static final RegistryObject<Item> CRAFTING_TABLET = ITEMS.register(TabletMenuType.CRAFTING.registryName(), () -> new PortableMenuTabletItem(new Item.Properties().m_41487_(1), TabletMenuType.CRAFTING));
    public static final RegistryObject<Item> CARTOGRAPHY_TABLET = ITEMS.register(TabletMenuType.CARTOGRAPHY.registryName(), () -> new PortableMenuTabletItem(new Item.Properties().m_41487_(1), TabletMenuType.CARTOGRAPHY));
    public static final RegistryObject<Item> ENDERCHEST_TABLET = ITEMS.register(TabletMenuType.ENDERCHEST.registryName(), () -> new PortableMenuTabletItem(new Item.Properties().m_41487_(1), TabletMenuType.ENDERCHEST));
    public static final RegistryObject<Item> GRINDSTONE_TABLET = ITEMS.register(TabletMenuType.GRINDSTONE.registryName(), () -> new PortableMenuTabletItem(new Item.Properties().m_41487_(1), TabletMenuType.GRINDSTONE));
    public static final RegistryObject<Item> SMITHING_TABLET = ITEMS.register(TabletMenuType.SMITHING.registryName(), () -> new PortableMenuTabletItem(new Item.Properties().m_41487_(1), TabletMenuType.SMITHING));
    public static final RegistryObject<Item> STONECUTTER_TABLET = ITEMS.register(TabletMenuType.STONECUTTER.registryName(), () -> new PortableMenuTabletItem(new Item.Properties().m_41487_(1), TabletMenuType.STONECUTTER));
    /**
     * The anvil tablet is the only tablet here given an extra m_41503_(3) property on top of the
     * m_41487_(1) that every tablet gets.
     */
    public static final RegistryObject<Item> ANVIL_TABLET = ITEMS.register(TabletMenuType.ANVIL.registryName(), () -> new PortableMenuTabletItem(new Item.Properties().m_41487_(1).m_41503_(3), TabletMenuType.ANVIL));
    public static final RegistryObject<Item> SMELTING_TABLET = ITEMS.register("smelting_tablet", () -> new SmeltingTabletItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> JUKEBOX_TABLET = ITEMS.register("jukebox_tablet", () -> new JukeboxTabletItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> AUTO_CRAFTING_TABLET = ITEMS.register("auto_crafting_tablet", () -> new AutoCraftingTabletItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> AUTO_SMELTING_TABLET = ITEMS.register("auto_smelting_tablet", () -> new AutoSmeltingTabletItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> CHEST_TABLET = ITEMS.register("chest_tablet", () -> new ChestTabletItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> BREWING_STAND_TABLET = ITEMS.register("brewing_stand_tablet", () -> new BrewingStandTabletItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ENCHANTING_TABLET = ITEMS.register("enchanting_tablet", () -> new EnchantingTableTabletItem(new Item.Properties().m_41487_(1)));
    /**
     * The supplier reads ModBlocks.PIXIEFER, which works because Forge fills the block registry
     * before the item registry. This is the only entry set with Rarity.EPIC and without
     * m_41487_(1).
     */
    public static final RegistryObject<Item> PIXIEFER = ITEMS.register("pixiefer", () -> new PixieferItem(ModBlocks.PIXIEFER.get(), new Item.Properties().m_41497_(Rarity.EPIC)));

    @SubscribeEvent
    public static void buildTabs(BuildCreativeModeTabContentsEvent e) {
        // The event fires once for each tab, so this key check keeps these items out of every
        // other tab; comparing against the RegistryObject's key means the built tab itself is
        // never needed.
        if (e.getTabKey().equals(ModCreativeTabs.PORTABLE_TABLETS_TAB.getKey())) {
            // Items appear in the tab in the order of these calls, which differs from the
            // registration order above; PIXIEFER is not added to the tab at all.
            e.m_246326_(CRAFTING_TABLET.get());
            e.m_246326_(AUTO_CRAFTING_TABLET.get());
            e.m_246326_(CARTOGRAPHY_TABLET.get());
            e.m_246326_(ENDERCHEST_TABLET.get());
            e.m_246326_(GRINDSTONE_TABLET.get());
            e.m_246326_(SMITHING_TABLET.get());
            e.m_246326_(STONECUTTER_TABLET.get());
            e.m_246326_(ANVIL_TABLET.get());
            e.m_246326_(JUKEBOX_TABLET.get());
            e.m_246326_(SMELTING_TABLET.get());
            e.m_246326_(AUTO_SMELTING_TABLET.get());
            e.m_246326_(CHEST_TABLET.get());
            e.m_246326_(BREWING_STAND_TABLET.get());
            e.m_246326_(ENCHANTING_TABLET.get());
        }
    }
}
