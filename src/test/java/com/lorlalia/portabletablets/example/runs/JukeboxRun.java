/*
 * Scripts the jukebox tablet through one long run and prints what each step leaves behind: the
 * locked slot, the packet names sent, the client's tablet sounds with their x z, and the on
 * property. play must come first, since it sets up the hand, the discs and the menu. Later steps
 * wait out both discs, refuse a stick, toggle, drop and frame the tablet, then hand over a tablet
 * saved mid-disc. packets() clears the shared sent list, so each print covers only what was sent
 * since the previous one.
 */
package com.lorlalia.portabletablets.example.runs;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.item.JukeboxTablet.JukeboxTabletItem;
import com.lorlalia.portabletablets.item.JukeboxTablet.JukeboxTabletMenu;
import com.lorlalia.portabletablets.network.ModNetworking;
import com.lorlalia.portabletablets.network.TabletRecordClient.TabletFollowSound;
import com.lorlalia.portabletablets.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public final class JukeboxRun {
    /** Menu slot of hotbar 0; tablet slots are 0-26. */
    public static final int HOTBAR = 54;

    public static void click(Example game, int slot, ClickType type) {
        game.client.f_91072_.m_171799_(game.localPlayer.f_36096_.f_38840_, slot, 0, type, game.localPlayer);
    }

    /** Clicks the screen's toggle where it is drawn. */
    public static void toggle(Example game) {
        var s = game.client.screen;
        // This centres a 176 by 166 panel: if f_96543_ is 427, (427 - 176) / 2 = 125 and the click
        // lands at x 287; if f_96544_ is 240, (240 - 166) / 2 = 37 and y is 43.
        s.m_6375_((s.f_96543_ - 176) / 2 + 162, (s.f_96544_ - 166) / 2 + 6, 0);
    }

    /** The tablet sounds playing on the client: "sound x z", or "none". */
    public static String playing(Example game) {
        var s = game.client.m_91106_().playing.stream().filter(TabletFollowSound.class::isInstance).map(TabletFollowSound.class::cast)
                .map(t -> t.soundId + " " + t.getX() + " " + t.getZ()).toList();
        return s.isEmpty() ? "none" : String.join("; ", s);
    }

    public static float onProperty(ItemStack stack) {
        return ItemProperties.getProperty(ModItems.JUKEBOX_TABLET.get(), ResourceLocation.parse("portabletablets:on"))
                .call(stack, null, null, 0);
    }

    private static String packets() {
        var sent = ModNetworking.CHANNEL.sent;
        // distinct keeps encounter order, so each sent entry is listed once in first-seen order
        // and a packet sent twice shows once; clearing afterwards makes each call report only what
        // was sent since the previous call.
        String s = sent.isEmpty() ? "none" : String.join(", ", sent.stream().distinct().toList());
        sent.clear();
        return s;
    }

    /** Opens the held tablet, shift-clicks two records in (a stick stays in hotbar 3), toggles on, ticks twice. */
    public static JukeboxTabletMenu play(Example game) {
        game.player.setPos(10, 64, 10);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JUKEBOX_TABLET.get()));
        for (var it : List.of(Items.MUSIC_DISC_13, Items.MUSIC_DISC_CAT, Items.STICK))
            game.player.m_150109_().m_36054_(new ItemStack(it));
        game.tick(21); // a sound left from an earlier world ends by its 21-tick grace
        game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
        var menu = (JukeboxTabletMenu) game.localPlayer.f_36096_;
        // By the HOTBAR constant, menu slots 55 and 56 are hotbar 1 and 2; shift-clicking them
        // moves disc 13, then cat, into the tablet.
        click(game, HOTBAR + 1, ClickType.QUICK_MOVE);
        click(game, HOTBAR + 2, ClickType.QUICK_MOVE);
        // Drops the packets from the setup clicks, so the first packets() call in run reports only
        // the toggle and the two ticks after it.
        ModNetworking.CHANNEL.sent.clear();
        toggle(game);
        game.tick(2);
        return menu;
    }

    /** Drops the held tablet as an item entity moved to (20, 64, 30). */
    public static ItemEntity drop(Example game) {
        game.localPlayer.closeContainer();
        ItemStack tablet = game.player.m_21205_();
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        ItemEntity dropped = game.player.m_36176_(tablet, false);
        // The entity is placed at (20, 64, 30), away from the player at (10, 64, 10), so a sound
        // following it prints a different x z.
        dropped.setPos(20, 64, 30);
        return dropped;
    }

    /** Picks the dropped tablet up and puts it in a new item frame facing south at (0, 70, 0). */
    public static ItemFrame frame(Example game, ItemEntity dropped) {
        dropped.discard();
        game.player.setItemInHand(InteractionHand.MAIN_HAND, dropped.m_32055_());
        ItemFrame frame = new ItemFrame(game.level, new BlockPos(0, 70, 0), Direction.SOUTH);
        game.level.addFreshEntity(frame);
        game.tick(1);
        frame.interact(game.player, InteractionHand.MAIN_HAND);
        return frame;
    }

    /** A switched-on tablet as saved mid-disc: record 13 in slot 0, started `ago` ticks back. */
    public static ItemStack savedMidDisc(Example game, long ago) {
        ItemStack tablet = new ItemStack(ModItems.JUKEBOX_TABLET.get());
        tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(h -> h.insertItem(0, new ItemStack(Items.MUSIC_DISC_13), false));
        JukeboxTabletItem.setOn(tablet, true);
        JukeboxTabletItem.setLockedSlot(tablet, 0);
        JukeboxTabletItem.setSoundId(tablet, "minecraft:music_disc.13");
        JukeboxTabletItem.setLengthTicks(tablet, ((RecordItem) Items.MUSIC_DISC_13).m_43036_());
        // The start lies ago ticks before the level's current m_46467_ value; run passes 300 and
        // later ticks 178 * 20 - 300 = 3260 more, the rest of the 3560 ticks it allows for disc
        // 13.
        JukeboxTabletItem.setStartedTime(tablet, game.level.m_46467_() - ago);
        return tablet;
    }

    /** The one tablet sound playing on the client. */
    public static TabletFollowSound sound(Example game) {
        var s = game.client.m_91106_().playing.stream().filter(TabletFollowSound.class::isInstance).map(TabletFollowSound.class::cast).toList();
        // Throws unless exactly one tablet sound plays, so a comparison of instances also proves
        // that no old sound lingers beside the new one.
        if (s.size() != 1) throw new IllegalStateException("tablet sounds playing: " + s.size());
        return s.get(0);
    }

    public static void run(Example game) throws Exception {
        JukeboxTabletMenu menu = play(game);
        System.out.println("opened " + menu.getClass().getSimpleName() + " over " + menu.tablet.m_41720_() + " + "
                + game.client.screen.getClass().getSimpleName() + "; records in; toggle -> on=" + JukeboxTabletItem.isOn(game.player.m_21205_()));
        System.out.println("2 ticks: locked " + menu.getLockedSlotData() + ", sent " + packets() + ", playing " + playing(game)
                + " (player at 10 10), on property " + onProperty(game.localPlayer.m_21205_()));
        // The stick is tried two ways: a shift-click from hotbar 3, then a pickup onto the cursor
        // and a pickup on tablet slot 5; the print shows whether slot 5 or the cursor ended up
        // holding it.
        click(game, HOTBAR + 3, ClickType.QUICK_MOVE);
        click(game, HOTBAR + 3, ClickType.PICKUP);
        click(game, 5, ClickType.PICKUP);
        System.out.println("stick refused: slot5=" + menu.m_38853_(5).m_7993_() + ", carried " + menu.m_142621_());
        click(game, HOTBAR + 3, ClickType.PICKUP);
        click(game, 0, ClickType.PICKUP);
        var g = new GuiGraphics();
        // Draw calls are recorded as text, and fill records its colour as eight hex digits, so
        // calls ending in 88000000 are fills of that shade.
        game.client.screen.m_88315_(g, 0, 0, 0);
        System.out.println("take locked slot 0: still " + menu.m_38853_(0).m_7993_().m_41720_() + ", carried " + menu.m_142621_()
                + "; shade " + g.calls.stream().filter(c -> c.endsWith("88000000")).toList());
        // 178 * 20 = 3560 ticks is the length the print gives for disc 13; 185 * 20 = 3700 below
        // is the one it gives for cat.
        game.tick(178 * 20);
        System.out.println("after 13's 3560 ticks: locked " + menu.getLockedSlotData() + ", sent " + packets() + ", playing " + playing(game));
        game.tick(185 * 20);
        System.out.println("after cat's 3700 ticks: locked " + menu.getLockedSlotData() + ", sent " + packets() + ", playing " + playing(game));
        toggle(game);
        game.tick(1);
        System.out.println("toggle -> on=" + JukeboxTabletItem.isOn(game.player.m_21205_()) + ", sent " + packets()
                + ", playing " + playing(game) + ", on property " + onProperty(game.localPlayer.m_21205_()));
        toggle(game);
        game.tick(2);
        System.out.println("toggle on again: sent " + packets() + ", playing " + playing(game));

        ItemEntity dropped = drop(game);
        game.tick(2);
        System.out.println("dropped as item entity " + dropped.m_19879_() + ": sent " + packets() + ", playing " + playing(game));
        ItemFrame frame = frame(game, dropped);
        // Discards the packets sent while dropping and framing, so the next print shows only the
        // tick after the frame holds the tablet.
        packets();
        game.tick(1);
        System.out.println("picked up, put in frame " + frame.m_19879_() + ", 1 tick (check queued): sent " + packets());
        game.tick(1);
        System.out.println("2 ticks: hand " + game.player.m_21205_() + ", sent " + packets() + ", playing " + playing(game));
        frame.discard();
        // Reads at 20 and at 21 ticks after the frame is discarded bracket the 21-tick grace noted
        // in play.
        game.tick(20);
        String after20 = playing(game);
        game.tick(1);
        System.out.println("frame gone: playing after 20 ticks " + after20 + ", after 21 " + playing(game));

        game.player.setItemInHand(InteractionHand.MAIN_HAND, savedMidDisc(game, 300));
        packets();
        game.tick(1);
        TabletFollowSound first = sound(game);
        System.out.println("a tablet saved 300 ticks into 13 handed over, first tick: sent " + packets() + ", playing " + playing(game));
        game.tick(178 * 20 - 300);
        // sound(game) != first compares instances, so the print shows whether the restarted disc
        // got a new TabletFollowSound rather than the first one going on.
        System.out.println("13 ends and, the only disc, starts again: sent " + packets() + ", playing " + playing(game)
                + ", a new sound instance " + (sound(game) != first));
    }
}
