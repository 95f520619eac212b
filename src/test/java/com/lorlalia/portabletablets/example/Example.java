/*
 * Bootstraps the mod the way the game host would and builds one world for a test to drive. A
 * one-time load constructs the mod and scans its classes for annotated subscribers. It then posts
 * the registry, setup, key mapping, tooltip and creative tab events on MOD_BUS and loads the loot
 * modifiers. Each boot afterwards makes a new server, overworld, server player and joined client
 * player; tick advances server and client together, and main prints a summary before passing its
 * arguments to Runs.
 */
package com.lorlalia.portabletablets.example;

import com.lorlalia.portabletablets.PortableTablets;
import com.lorlalia.portabletablets.network.ModNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import java.io.File;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The example: does the host's part for the mod, as Forge and Minecraft would, and no more. It
 * constructs the mod, registers its event subscribers, posts the loading events, loads the mod's
 * loot modifier data, builds the integrated world with one player and runs ticks. Tests and runs
 * load the mod through {@link #boot()}.
 */
public final class Example {
    /**
     * Kept apart from MinecraftForge.EVENT_BUS: lifecycle and registration events go here, and
     * each subscriber's annotation picks which bus it joins.
     */
    public static final IEventBus MOD_BUS = new EventBus();
    /**
     * Filled during load with every class that carried the annotation; main prints their names.
     */
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    /**
     * One instance is posted once and kept, so tests can read its mappings afterwards.
     */
    public static final RegisterKeyMappingsEvent KEYS = new RegisterKeyMappingsEvent();
    /**
     * Null until the first boot's load sets it; later boots reuse the same list.
     */
    public static List<IGlobalLootModifier> lootModifiers;
    /**
     * Read and written only inside the synchronized boot, so two threads cannot both run load.
     */
    private static boolean loaded;

    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;
    public Minecraft client;
    public LocalPlayer localPlayer;

    /** Loads the mod once per JVM (registries and buses are global, as in the game) and builds a new world. */
    public static synchronized Example boot() throws Exception {
        // Only the world is new per call; registries, buses and lootModifiers carry over from the
        // first call.
        if (!loaded) {
            load();
            loaded = true;
        }
        Example game = new Example();
        game.server = new MinecraftServer();
        game.level = game.server.overworld();
        game.player = new ServerPlayer(game.server, game.level, "Dev");
        // The player joins the level before the client connects, and ServerStartingEvent is posted
        // only once both exist.
        game.level.addFreshEntity(game.player);
        game.client = Minecraft.m_91087_();
        game.localPlayer = game.client.joinWorld(game.server, game.player);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(game.server));
        return game;
    }

    private static void load() throws Exception {
        // Vanilla content registers itself when its classes load, as Minecraft's bootstrap does.
        Stream.of(Blocks.f_50069_, Items.f_42517_, Enchantments.SHARPNESS, Potions.WATER).count();

        // Built with a context on MOD_BUS, so whatever the mod hooks to its bus while being
        // constructed is in place before the RegisterEvents below.
        new PortableTablets(new FMLJavaModLoadingContext(MOD_BUS));
        // Classes without the annotation are skipped; each annotated class joins MOD_BUS or the
        // game bus according to its bus value.
        for (Class<?> c : modClasses()) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
            SUBSCRIBERS.add(c);
        }

        // Blocks before items, as Forge does.
        for (ResourceKey<?> key : List.of(Registries.BLOCK, Registries.ITEM, Registries.MENU,
                Registries.f_279569_, ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)) {
            // One RegisterEvent per key, posted in list order; the raw cast lets one list hold
            // keys of different registry types.
            MOD_BUS.post(new RegisterEvent((ResourceKey) key));
        }
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        MOD_BUS.post(common);
        // runQueued comes after the post, so work queued by listeners runs only once every
        // listener has had the event.
        common.runQueued();
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        MOD_BUS.post(clientSetup);
        clientSetup.runQueued();
        MOD_BUS.post(KEYS);
        MOD_BUS.post(new RegisterClientTooltipComponentFactoriesEvent());
        Registry<CreativeModeTab> tabs = BuiltInRegistries.CREATIVE_MODE_TAB;
        // Each registered tab, vanilla or the mod's own, gets its own contents event carrying its
        // key.
        for (CreativeModeTab tab : tabs) {
            MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab, tabs.getResourceKey(tab).orElseThrow()));
        }
        // Loaded last, after the serializer registry was posted above, from resources visible to
        // this class loader.
        lootModifiers = LootModifierManager.load(Example.class.getClassLoader());
    }

    /** Every class of the mod, found by scanning where PortableTablets was loaded from. */
    private static List<Class<?>> modClasses() throws Exception {
        // The code source is either a classes directory or an archive; for an archive a zip file
        // system is opened and its root used, so both are walked the same way.
        URI where = PortableTablets.class.getProtectionDomain().getCodeSource().getLocation().toURI();
        Path root = new File(where).isDirectory() ? Path.of(where)
                : FileSystems.newFileSystem(Path.of(where)).getPath("/");
        List<Class<?>> out = new ArrayList<>();
        // Only the mod's package tree is walked, subfolders included; non-class files are skipped
        // by the suffix test.
        try (Stream<Path> files = Files.walk(root.resolve("com/lorlalia/portabletablets"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = root.relativize(p).toString();
                if (!name.endsWith(".class")) continue;
                // The relative path becomes a binary name, com/lorlalia/portabletablets/X.class to
                // com.lorlalia.portabletablets.X, with nested classes keeping their $ part; false
                // loads each class without running static initialisers, since only its annotation
                // is read.
                out.add(Class.forName(name.replace('/', '.').replace(".class", ""), false,
                        Example.class.getClassLoader()));
            }
        }
        return out;
    }

    /** One game tick: the server, then the client. */
    public void tick(int times) {
        // A count of 0 or less runs nothing; in each pass the server moves before the client.
        for (int i = 0; i < times; i++) {
            server.tickServer();
            client.tick();
        }
    }

    public static void main(String[] args) throws Exception {
        Example game = boot();
        List<String> items = new ArrayList<>();
        // Keeps only ids whose namespace part, compared against MODID, is the mod's.
        for (var id : BuiltInRegistries.ITEM.keySet()) if (id.m_135827_().equals(PortableTablets.MODID)) items.add(id.m_135815_());
        System.out.println("Items (" + items.size() + "): " + items);
        List<String> blocks = new ArrayList<>();
        for (var id : BuiltInRegistries.BLOCK.keySet()) if (id.m_135827_().equals(PortableTablets.MODID)) blocks.add(id.m_135815_());
        System.out.println("Blocks (" + blocks.size() + "): " + blocks);
        List<String> menus = new ArrayList<>();
        for (var id : BuiltInRegistries.MENU.keySet()) {
            if (!id.m_135827_().equals(PortableTablets.MODID)) continue;
            var ctor = MenuScreens.getConstructor(BuiltInRegistries.MENU.get(id));
            menus.add(id.m_135815_() + (ctor == null ? " (no screen)" : " + screen"));
        }
        System.out.println("Menus (" + menus.size() + "): " + menus);
        List<String> packets = new ArrayList<>();
        // Each entry prints as its key and the simple name of its message type.
        for (var m : ModNetworking.CHANNEL.messages.entrySet()) packets.add(m.getKey() + "=" + m.getValue().type.getSimpleName());
        System.out.println("Packets (" + packets.size() + "): " + packets);
        System.out.println("Item properties: " + ItemProperties.count());
        System.out.println("Key mappings: " + KEYS.mappings.stream().map(k -> k.name).toList());
        System.out.println("Event subscribers: " + SUBSCRIBERS.stream().map(Class::getSimpleName).toList());
        System.out.println("Loot modifiers: " + lootModifiers.stream().map(m -> m.getClass().getSimpleName()).toList());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + ": "
                    + tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.m_41720_()).m_135815_()).toList());
        }
        System.out.println("Player " + game.player.m_7755_().getString() + " in a world at game time " + game.level.m_46467_());
        // With the summary printed, the command line arguments go to Runs along with the booted
        // world.
        Runs.run(game, args);
    }
}
