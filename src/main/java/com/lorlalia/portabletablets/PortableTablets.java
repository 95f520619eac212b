/*
 * Boots the mod and wires its registries and setup hooks. The constructor attaches the deferred
 * registers for items, menus, creative tabs, blocks and loot modifier codecs to the mod event bus,
 * and hooks the common setup and server-start listeners. Common setup queues ticker initialisation
 * and network registration to run on the main thread. On the physical client only, the nested
 * subscriber registers the chest-tablet key mapping, binds five menu types to their screens, and
 * registers item properties whose float values let item models switch appearance based on data
 * stored on each stack.
 */
package com.lorlalia.portabletablets;

import com.mojang.logging.LogUtils;
import com.lorlalia.portabletablets.item.AutoCraftingTablet.AutoCraftingScreen;
import com.lorlalia.portabletablets.item.AutoCraftingTablet.AutoCraftingTicker;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletItem;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletScreen;
import com.lorlalia.portabletablets.item.EnchantingTablet.EnchantingTabletScreen;
import com.lorlalia.portabletablets.item.JukeboxTablet.JukeboxTabletItem;
import com.lorlalia.portabletablets.item.JukeboxTablet.JukeboxTabletScreen;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletItem;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletScreen;
import com.lorlalia.portabletablets.network.ModNetworking;
import com.lorlalia.portabletablets.registry.ModBlocks;
import com.lorlalia.portabletablets.registry.ModCreativeTabs;
import com.lorlalia.portabletablets.registry.ModItems;
import com.lorlalia.portabletablets.registry.ModKeybinds;
import com.lorlalia.portabletablets.registry.ModLootModifiers;
import com.lorlalia.portabletablets.registry.ModMenuTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("portabletablets")
public class PortableTablets
{
    public static final String MODID = "portabletablets";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Forge supplies the loading context at construction, and listeners and deferred registers are
     * attached here so they are in place before the mod bus fires its registry events.
     */
    public PortableTablets(FMLJavaModLoadingContext ctx) {
        IEventBus bus = ctx.getModEventBus();
        bus.addListener(this::commonSetup);
        // Registering the instance on the game-wide Forge bus is what lets the non-static
        // onServerStarting handler receive events, while commonSetup is a lifecycle event and goes
        // on the mod bus.
        MinecraftForge.EVENT_BUS.register(this);

        ModItems.ITEMS.register(bus);
        ModMenuTypes.MENUS.register(bus);
        ModCreativeTabs.TABS.register(bus);
        ModBlocks.BLOCKS.register(bus);
        ModLootModifiers.LOOT_MODIFIER_CODECS.register(bus);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        LOGGER.info("HELLO FROM COMMON SETUP");
        // Setup listeners can run off the main thread, so both initialisers are queued with
        // enqueueWork to run later on the main thread.
        event.enqueueWork(AutoCraftingTicker::init);
        event.enqueueWork(ModNetworking::register);
    }

    /**
     * Only logs; it is reached through the Forge bus registration made in the constructor.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        LOGGER.info("HELLO from server starting");
    }
    // ---------------- Client Setup ----------------

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        /**
         * Adds the chest tablet key mapping to the game's controls during the key-mapping event.
         */
        @SubscribeEvent
        public static void registerKeybinds(RegisterKeyMappingsEvent event) {
            event.register(ModKeybinds.OPEN_CHEST_TABLET);
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());

            // Each menu type is paired with its screen; a mismatched pair does not compile.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(
                        ModMenuTypes.AUTO_CRAFTING.get(),
                        AutoCraftingScreen::new
                );
                MenuScreens.m_96206_(
                        ModMenuTypes.JUKEBOX_TABLET.get(),
                        JukeboxTabletScreen::new
                );
                MenuScreens.m_96206_(
                        ModMenuTypes.SMELTING_TABLET.get(),
                        SmeltingTabletScreen::new
                );
                MenuScreens.m_96206_(
                        ModMenuTypes.AUTO_SMELTING_TABLET.get(),
                        AutoSmeltingTabletScreen::new
                );
                MenuScreens.m_96206_(
                        ModMenuTypes.ENCHANTING_TABLET_MENU.get(),
                        EnchantingTabletScreen::new
                );
            });

            // Item property registration is also queued on the main thread; each lambda is
            // evaluated per stack when the item model is resolved, and the model's overrides
            // compare the returned float against thresholds.
            event.enqueueWork(() -> {
                // Yields 1 while the jukebox tablet's on flag is set, otherwise 0.
                ItemProperties.register(
                        ModItems.JUKEBOX_TABLET.get(),
                        ResourceLocation.fromNamespaceAndPath(MODID, "on"),
                        (stack, level, entity, seed) ->
                                JukeboxTabletItem.isOn(stack) ? 1.0f : 0.0f
                );

                ItemProperties.register(
                        ModItems.SMELTING_TABLET.get(),
                        ResourceLocation.fromNamespaceAndPath(MODID, "state"),
                        (stack, level, entity, seed) -> {
                            // Packs mode and lit state into one value, 2 × mode id plus 1 when
                            // burning: mode 1 burning gives 3.0, mode 2 unlit gives 4.0, and any
                            // id other than 1 or 2 falls to the default, which uses 0 and 1 like
                            // mode 0.
                            var mode = SmeltingTabletItem.getMode(stack);
                            boolean lit = SmeltingTabletItem.getBurnTime(stack) > 0;
                            return switch (mode.id) {
                                case 1 -> lit ? 3.0f : 2.0f;
                                case 2 -> lit ? 5.0f : 4.0f;
                                default -> lit ? 1.0f : 0.0f;
                            };
                        }
                );

                ItemProperties.register(
                        ModItems.AUTO_SMELTING_TABLET.get(),
                        ResourceLocation.fromNamespaceAndPath(MODID, "state"),
                        (stack, level, entity, seed) -> {
                            // Same encoding under the same "state" key, read through the
                            // auto-smelting item's own accessors; the key can repeat because
                            // properties are registered per item.
                            var mode = AutoSmeltingTabletItem.getMode(stack);
                            boolean lit = AutoSmeltingTabletItem.getBurnTime(stack) > 0;
                            return switch (mode.id) {
                                case 1 -> lit ? 3.0f : 2.0f;
                                case 2 -> lit ? 5.0f : 4.0f;
                                default -> lit ? 1.0f : 0.0f;
                            };
                        }
                );

                ItemProperties.register(
                        ModItems.BREWING_STAND_TABLET.get(),
                        ResourceLocation.fromNamespaceAndPath(MODID, "filled"),
                        (stack, level, entity, seed) -> {
                            // Returns 1 when the stored brew inventory lists an item in any of
                            // slots 0 to 2, and 0 when the stack, its tag, the BrewInv compound or
                            // its Items list is missing, or when every entry sits in another slot.
                            if (stack == null) return 0.0f;
                            var tag = stack.m_41783_();
                            if (tag == null) return 0.0f;

                            if (!tag.m_128441_("BrewInv")) return 0.0f;

                            var inv = tag.m_128469_("BrewInv");
                            if (!inv.m_128441_("Items")) return 0.0f;

                            var list = inv.m_128437_("Items", 10); // compound tags

                            for (int i = 0; i < list.size(); i++) {
                                var it = list.m_128728_(i);
                                // The slot is read as a signed byte, so masking with 255 maps it
                                // into 0..255; a stored -1 becomes 255 and does not count as a
                                // potion slot.
                                int slot = it.m_128445_("Slot") & 255;
                                // brewing stand potion slots are 0..2
                                if (slot >= 0 && slot <= 2) {
                                    return 1.0f;
                                }
                            }
                            return 0.0f;
                        }
                );

                ItemProperties.register(
                        ModItems.ENCHANTING_TABLET.get(),
                        ResourceLocation.fromNamespaceAndPath(MODID, "open"),
                        (stack, level, entity, seed) -> {
                            // Reads the "Open" boolean from the stack tag; a stack with no tag
                            // counts as closed and yields 0.
                            var tag = stack.m_41783_();
                            boolean open = tag != null && tag.m_128471_("Open");
                            return open ? 1.0F : 0.0F;
                        }
                );
            });
        }
    }
}
