/*
 * Drives the smelting tablet. open puts the tablet, raw iron and coal in hotbar 0-2 and uses the
 * tablet from the client. run moves the iron and coal into input and fuel, ticks, and prints the
 * counters stored on the tablet stack, the three slots, both menus' synced values, the state
 * property and the client particles. Mode buttons then switch to blast and smoker, and a long tick
 * with no input left ends with the server's fire crackle count.
 */
package com.lorlalia.portabletablets.example.runs;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletItem;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletMenu;
import com.lorlalia.portabletablets.registry.ModItems;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SmeltingRun {
    public static void run(Example game) throws Exception {
        // The server menu comes back from open and the client one from the local player, so the
        // two copies can be compared after syncing.
        SmeltingTabletMenu server = open(game);
        SmeltingTabletMenu client = (SmeltingTabletMenu) game.localPlayer.f_36096_;
        System.out.println("opened: server " + server.getClass().getSimpleName() + ", client " + client.getClass().getSimpleName()
                + ", screen " + game.client.screen.getClass().getSimpleName());
        // The server menu's id is used for clicks sent from the client, which relies on both menus
        // sharing that id.
        int id = server.f_38840_;
        click(game, id, 31, 0); // hotbar slot 1 (raw iron) -> input
        click(game, id, 32, 1); // hotbar slot 2 (coal) -> fuel
        ItemStack tablet = game.player.m_21205_();
        System.out.println("tablet: " + slots(server));
        game.tick(1);
        System.out.println("after 1 tick: burn " + SmeltingTabletItem.getBurnTime(tablet) + "/" + SmeltingTabletItem.getBurnTotal(tablet)
                + " cook " + SmeltingTabletItem.getCookTime(tablet) + "/" + SmeltingTabletItem.getCookTotal(tablet) + " " + slots(server));
        // 1 + 199 = 200 ticks, a furnace's time to cook one item.
        game.tick(199);
        System.out.println("after 200 ticks (furnace): " + slots(server) + "; tablet burn " + SmeltingTabletItem.getBurnTime(tablet)
                + " cook " + SmeltingTabletItem.getCookTime(tablet));
        System.out.println("menus as last synced: server burn " + server.getBurn() + "/" + server.getBurnTotal() + " cook " + server.getCook() + "/" + server.getCookTotal()
                + "; client menu burn " + client.getBurn() + "/" + client.getBurnTotal() + " cook " + client.getCook() + "/" + client.getCookTotal());
        System.out.println("state property (lit furnace): " + state(game));
        System.out.println("client particles: smoke " + count(game, "minecraft:smoke") + ", small_flame " + count(game, "minecraft:small_flame"));

        button(game, 1);
        System.out.println("blast button: server mode " + server.getMode() + ", client mode " + client.getMode()
                + ", cook " + SmeltingTabletItem.getCookTime(tablet) + ", " + slots(server) + "; inventory " + game.player.m_150109_().items.subList(0, 4));
        click(game, id, 31, 0);
        // 100 ticks, half the furnace's 200, is a blast furnace's time for one item.
        game.tick(100);
        System.out.println("after 100 ticks (blast): " + slots(server));
        System.out.println("state property (lit blast): " + state(game));
        button(game, 2);
        game.tick(1);
        System.out.println("smoker button: mode " + server.getMode() + ", state property (lit smoker): " + state(game));
        // The ticks since the fuel went in now total 1 + 199 + 100 + 1 + 1300 = 1601.
        game.tick(1300);
        System.out.println("1300 ticks on, no input: burn " + SmeltingTabletItem.getBurnTime(tablet) + ", " + slots(server) + ", state property " + state(game));
        System.out.println("crackles on server over the fire (1 in 3 per 80 ticks): " + game.level.sounds.stream().filter(s -> s.contains("fire_crackle")).count());
    }

    /** Tablet in hand (hotbar 0), 3 raw iron (hotbar 1), 2 coal (hotbar 2); uses it from the client. */
    public static SmeltingTabletMenu open(Example game) {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SMELTING_TABLET.get()));
        game.player.m_150109_().m_36054_(new ItemStack(Items.RAW_IRON, 3));
        game.player.m_150109_().m_36054_(new ItemStack(Items.COAL, 2));
        game.tick(1);
        game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
        return (SmeltingTabletMenu) game.player.f_36096_;
    }

    /** Left click on the screen's mode button (0 furnace, 1 blast, 2 smoker). */
    public static void button(Example game, int mode) {
        int left = (game.client.screen.f_96543_ - 176) / 2, top = (game.client.screen.f_96544_ - 166) / 2;
        // The buttons sit in a column 166 px right of a centred 176 by 166 panel, 9 px apart
        // starting at top + 7, so mode 2 clicks top + 25.
        game.client.screen.m_6375_(left + 166, top + 7 + 9 * mode, 0);
    }

    /**
     * Moves a stack with two PICKUP clicks on container id, first on from and then on to; nothing
     * checks beforehand that the cursor is empty.
     */
    public static void click(Example game, int id, int from, int to) {
        game.client.f_91072_.m_171799_(id, from, 0, ClickType.PICKUP, game.localPlayer);
        game.client.f_91072_.m_171799_(id, to, 0, ClickType.PICKUP, game.localPlayer);
    }

    public static String slots(SmeltingTabletMenu m) {
        return "input " + m.m_38853_(0).m_7993_() + ", fuel " + m.m_38853_(1).m_7993_() + ", result " + m.m_38853_(2).m_7993_();
    }

    public static float state(Example game) {
        var f = (ClampedItemPropertyFunction) ItemProperties.getProperty(ModItems.SMELTING_TABLET.get(), ResourceLocation.parse("portabletablets:state"));
        // unclampedCall gives the raw property value, where a clamped call would cap it to 0..1;
        // the cast throws if the registered property is not a ClampedItemPropertyFunction.
        return f.unclampedCall(game.localPlayer.m_21205_(), game.client.f_91073_, game.localPlayer, 0);
    }

    public static long count(Example game, String particle) {
        // The trailing space limits the match to entries whose id is exactly the one asked for.
        return game.client.f_91073_.particles.stream().filter(p -> p.startsWith(particle + " ")).count();
    }
}
