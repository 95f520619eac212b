/*
 * Walks the auto-smelting tablet through marker setup, the mode buttons, the on/off toggle and
 * timed smelting, printing server and client state after each step. open equips the tablet with
 * raw iron and coal and returns the server menu, which run keeps reading. mark and button act
 * through the client game mode and the screen. The tick counts in run add up, so changing one
 * moves every later checkpoint.
 */
package com.lorlalia.portabletablets.example.runs;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletItem;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletMenu;
import com.lorlalia.portabletablets.registry.ModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AutoSmeltingRun {
    public static void run(Example game) throws Exception {
        AutoSmeltingTabletMenu menu = open(game);
        ItemStack tablet = game.player.m_21205_();
        System.out.println("opened: " + menu.getClass().getSimpleName() + ", client " + game.localPlayer.f_36096_.getClass().getSimpleName()
                + ", screen " + game.client.screen.getClass().getSimpleName());
        // Menu slots 31 and 32 are the sources copied onto input marker 0 and fuel marker 1.
        mark(game, 31, 0);
        System.out.println("input marker " + menu.m_38853_(0).m_7993_() + ", result ghost " + menu.m_38853_(2).m_7993_()
                + " (client " + game.localPlayer.f_36096_.m_38853_(2).m_7993_() + "); carried stayed whole: " + inv(game));
        mark(game, 32, 1);
        System.out.println("fuel marker " + menu.m_38853_(1).m_7993_());
        // The mode buttons are pressed while the tablet is off, then the toggle, then a mode
        // button while it is on, to compare the two states.
        button(game, 2);
        System.out.println("blast button (off): mode " + menu.getMode());
        button(game, 1);
        System.out.println("furnace button (off): mode " + menu.getMode());
        button(game, 0);
        System.out.println("toggle: on " + AutoSmeltingTabletItem.isEnabled(tablet) + ", client menu on " + ((AutoSmeltingTabletMenu) game.localPlayer.f_36096_).isEnabledClient());
        button(game, 3);
        System.out.println("smoker button (on): mode " + menu.getMode() + " (ignored)");
        var items = game.player.m_150109_().items;
        // Fills all 33 slots from 3 to 35 with full stone stacks, leaving no room.
        for (int i = 3; i < 36; i++) items.set(i, new ItemStack(Items.STONE, 64));
        game.tick(50);
        // The regex drops each "[i] 64 stone" entry, and the trailing text stands in for all 33 of
        // them.
        System.out.println("no room (slots 3-35 stone), 50 ticks, one raw iron taken in, waits: burn " + AutoSmeltingTabletItem.getBurnTime(tablet) + " cook "
                + AutoSmeltingTabletItem.getCookTime(tablet) + "; " + inv(game).replaceAll(" \\[\\d+\\] 64 stone", "") + " + 33x64 stone");
        // Emptying the same slots gives room back; ticks then count from here: 1, plus 199 to
        // reach 200, 1 to reach 201, and 399 to reach 600.
        for (int i = 3; i < 36; i++) items.set(i, ItemStack.f_41583_);
        game.tick(1);
        System.out.println("room again, tick 1: burn " + AutoSmeltingTabletItem.getBurnTime(tablet) + " cook " + AutoSmeltingTabletItem.getCookTime(tablet) + "; " + inv(game));
        game.tick(199);
        System.out.println("tick 200: cook " + AutoSmeltingTabletItem.getCookTime(tablet) + "; " + inv(game));
        game.tick(1);
        System.out.println("tick 201 (next pulled): cook " + AutoSmeltingTabletItem.getCookTime(tablet) + "; " + inv(game));
        game.tick(399);
        System.out.println("tick 600: " + inv(game));
        button(game, 0);
        game.player.m_150109_().m_36054_(new ItemStack(Items.DIRT, 5));
        mark(game, 31, 0);
        System.out.println("off, dirt as input marker: result ghost " + menu.m_38853_(2).m_7993_());
        // Reuses slot 31, where the previous mark put back what it picked up, this time against
        // fuel marker 1.
        mark(game, 31, 1);
        System.out.println("dirt clicked on the fuel marker (no fuel, refused): fuel marker " + menu.m_38853_(1).m_7993_());
        button(game, 0);
        game.tick(3);
        System.out.println("on, 3 ticks (dirt has no recipe, goes back): " + inv(game));
    }

    public static AutoSmeltingTabletMenu open(Example game) {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.AUTO_SMELTING_TABLET.get()));
        game.player.m_150109_().m_36054_(new ItemStack(Items.RAW_IRON, 3));
        game.player.m_150109_().m_36054_(new ItemStack(Items.COAL, 2));
        game.tick(1);
        game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
        return (AutoSmeltingTabletMenu) game.player.f_36096_;
    }

    /** Picks up a menu slot's stack, clicks the ghost slot with it, and puts it back. */
    public static void mark(Example game, int from, int ghost) {
        // The container id comes from the server menu, while the clicks go through the client game
        // mode for the local player.
        int id = game.player.f_36096_.f_38840_;
        for (int slot : new int[] {from, ghost, from}) game.client.f_91072_.m_171799_(id, slot, 0, ClickType.PICKUP, game.localPlayer);
    }

    /** Left click on the screen's toggle (0) or mode button (1..3). */
    public static void button(Example game, int b) {
        int left = (game.client.screen.f_96543_ - 176) / 2, top = (game.client.screen.f_96544_ - 166) / 2;
        // The toggle sits at (155, 5) from the panel corner; mode buttons share x 166 with rows 9
        // pixels apart, so b = 3 lands at y 25.
        game.client.screen.m_6375_(left + (b == 0 ? 155 : 166), top + (b == 0 ? 5 : 7 + 9 * (b - 1)), 0);
    }

    public static String inv(Example game) {
        StringBuilder sb = new StringBuilder("inventory");
        var items = game.player.m_150109_().items;
        // Lists only non-empty inventory slots, each with its index.
        for (int i = 0; i < items.size(); i++) if (!items.get(i).m_41619_()) sb.append(" [").append(i).append("] ").append(items.get(i));
        return sb.toString();
    }
}
