/*
 * Drives the auto-crafting tablet through its client screen. open equips the tablet with three oak
 * logs, swaps in a game mode that records each clicked slot in clicks, and uses the item. click
 * and drag turn menu slot numbers into screen points through at, while grid, show and ids print
 * the result and grid slots, the inventory and the tablet tag. run chains these steps in a fixed
 * order, because each step depends on what the previous one left carried, placed or switched.
 */
package com.lorlalia.portabletablets.example.runs;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.item.AutoCraftingTablet.AutoCraftingMenu;
import com.lorlalia.portabletablets.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AutoCraftingRun {
    /**
     * Static, so it keeps entries across calls and across runs in one process; run clears it
     * before the drag it reports.
     */
    public static final List<Integer> clicks = new ArrayList<>();

    /** Tablet in the main hand, three oak logs in menu slot 38; opens it; counts client clicks. */
    public static void open(Example game) {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.AUTO_CRAFTING_TABLET.get()));
        game.player.m_150109_().m_36054_(new ItemStack(Items.OAK_LOG, 3));
        game.tick(1);
        // The subclass only appends the slot to clicks and then defers to the normal handling, so
        // clicks behave as before but can be read back.
        game.client.f_91072_ = new MultiPlayerGameMode(game.client) {
            @Override public void m_171799_(int id, int slot, int button, ClickType type, Player p) {
                clicks.add(slot);
                super.m_171799_(id, slot, button, type, p);
            }
        };
        game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
    }

    /** Mouse position on the screen of menu slot {@code slot}; -1 is the on/off switch. */
    public static double[] at(Example game, int slot) {
        // Assumes a 176 by 166 panel centred on the window; for a 400 by 300 window the corner is
        // (112, 67), so the switch is at (275, 74).
        double left = (game.client.width - 176) / 2, top = (game.client.height - 166) / 2;
        if (slot < 0) return new double[] {left + 163, top + 7};
        var s = game.localPlayer.f_36096_.f_38839_.get(slot);
        // Adding 8 to the slot's offsets aims at the middle of its 16-pixel square rather than at
        // its corner.
        return new double[] {left + s.f_40220_ + 8, top + s.f_40221_ + 8};
    }

    public static void click(Example game, int slot) {
        double[] p = at(game, slot);
        game.client.screen.m_6375_(p[0], p[1], 0);
        game.client.screen.m_6348_(p[0], p[1], 0);
    }

    /**
     * The first point is visited twice, once by the opening call and again as the loop's first
     * move, so drag(1, 2, 1, 3) runs 1, 1, 2, 1, 3 and ends on 3. It needs at least one slot.
     */
    public static void drag(Example game, int... slots) {
        double[] p = at(game, slots[0]);
        game.client.screen.m_6375_(p[0], p[1], 0);
        for (int s : slots) { p = at(game, s); game.client.screen.m_7979_(p[0], p[1], 0, 0, 0); }
        game.client.screen.m_6348_(p[0], p[1], 0);
    }

    public static String grid(Example game) {
        StringBuilder b = new StringBuilder();
        // Reads slots 0 to 9 of the server menu; the bar after slot 0 sets the result apart from
        // the nine grid slots.
        for (int i = 0; i <= 9; i++) b.append(i == 1 ? " | " : " ").append(name(game.player.f_36096_.m_38853_(i).m_7993_()));
        return "result" + b + " | carried " + name(game.player.f_36096_.m_142621_());
    }

    public static int count(Example game, Item item) {
        int n = 0;
        for (int i = 0; i < game.player.m_150109_().m_6643_(); i++) if (game.player.m_150109_().m_8020_(i).m_150930_(item)) n += game.player.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    static String name(ItemStack s) { return s.m_41619_() ? "_" : s.m_41613_() + "x" + s.m_41720_(); }

    static String ids(CompoundTag tag, String key) {
        // Type 10 asks for compound elements; an empty id prints as _ so blank grid positions keep
        // their place in the row.
        return tag.m_128437_(key, 10).stream().map(t -> ((CompoundTag) t).m_128461_("id").replace("minecraft:", ""))
                .map(x -> x.isEmpty() ? "_" : x).collect(java.util.stream.Collectors.joining(" "));
    }

    static void show(Example game, String step) {
        System.out.println("-- " + step);
        StringBuilder inv = new StringBuilder();
        var in = game.player.m_150109_();
        for (int i = 0; i < in.m_6643_(); i++) if (!in.m_8020_(i).m_41619_()) inv.append(' ').append(i).append(':').append(name(in.m_8020_(i)));
        System.out.println("inventory" + inv);
        CompoundTag tag = game.player.m_21205_().m_41784_();
        System.out.println("tag Enabled=" + tag.m_128471_("Enabled") + " GridContents=[" + ids(tag, "GridContents") + "] Pattern=[" + ids(tag, "Pattern") + "]");
    }

    public static void run(Example game) throws Exception {
        open(game);
        // The client menu's container id, needed by the direct QUICK_MOVE calls below, which skip
        // the screen.
        int id = game.localPlayer.f_36096_.f_38840_;
        System.out.println("opened " + game.player.f_36096_.getClass().getSimpleName() + " / " + game.client.screen.getClass().getSimpleName());
        show(game, "start");
        click(game, 38);
        System.out.println("picked up logs: carried " + game.player.f_36096_.m_142621_());
        click(game, 5);
        System.out.println("click grid 5: " + grid(game));
        // Cleared here so the printed list holds only the drag's clicks, not the earlier pickups.
        clicks.clear();
        drag(game, 1, 2, 1, 3);
        System.out.println("drag 1,2,1,3: clicks " + clicks + " " + grid(game));
        for (int s : new int[] {1, 2, 3}) game.client.f_91072_.m_171799_(id, s, 0, ClickType.QUICK_MOVE, game.localPlayer);
        System.out.println("shift-click 1,2,3: " + grid(game));
        click(game, 38);
        click(game, 0);
        // Shift is set only around the second result click and reset straight after, so that click
        // acts as a shift-click and later clicks stay plain.
        Screen.shiftDown = true;
        click(game, 0);
        Screen.shiftDown = false;
        System.out.println("logs back, click + shift-click result: " + grid(game));
        game.tick(1);
        System.out.println("client sees: result " + name(game.localPlayer.f_36096_.m_38853_(0).m_7993_()));
        click(game, -1);
        game.tick(1);
        show(game, "switch (button 0) on, burst");
        System.out.println("client menu locked: " + ((AutoCraftingMenu) game.localPlayer.f_36096_).isLockedClient());
        click(game, 39);
        click(game, 4);
        game.client.f_91072_.m_171799_(id, 5, 0, ClickType.QUICK_MOVE, game.localPlayer);
        game.tick(1);
        System.out.println("locked: click grid 4 with planks, shift-click 5: " + grid(game));
        click(game, 39);
        game.player.m_150109_().m_36054_(new ItemStack(Items.OAK_LOG, 2));
        game.tick(1);
        show(game, "2 logs added, one player tick");
        game.client.screen.onClose();
        game.localPlayer.setShiftKeyDown(true);
        game.player.setShiftKeyDown(true);
        for (int i = 0; i < 2; i++) {
            game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
            // Reads the i-th action-bar message, so each use must add one; fewer messages would
            // throw.
            System.out.println("sneak-use: action bar \"" + game.player.actionBar.get(i).getString() + "\", Enabled " + game.player.m_21205_().m_41784_().m_128471_("Enabled") + ", screen " + game.client.screen);
        }
    }
}
