/*
 * Exercises the jukebox tablet through helpers imported from JukeboxRun. Each test boots a fresh
 * Example world, drives the tablet by screen clicks, drops, frames or saved stacks, then ticks the
 * game. Checks read three outputs: packet names recorded in ModNetworking.CHANNEL.sent, the string
 * returned by playing, and the value from onProperty. CHANNEL is static and outlives a single
 * boot, so tests clear sent before the steps whose packets they compare exactly.
 */
package com.lorlalia.portabletablets;

import static com.lorlalia.portabletablets.example.runs.JukeboxRun.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.item.JukeboxTablet.JukeboxTabletScreen;
import com.lorlalia.portabletablets.network.ModNetworking;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class JukeboxJobTest {
    @Test
    void theToggleOnTheScreenPlaysTheRecordsInTurnAtTheCarrier() throws Exception {
        Example game = Example.boot();
        play(game);
        assertInstanceOf(JukeboxTabletScreen.class, game.client.screen);
        // distinct collapses repeated names, so this only requires that every packet sent so far
        // was a StartTabletRecordS2C, however many of them there were.
        assertEquals(List.of("StartTabletRecordS2C"), ModNetworking.CHANNEL.sent.stream().distinct().toList());
        // The two numbers after the sound id change when the tablet changes holder, as the dropped
        // and framed test shows; 10.0 10.0 is what the player's carried tablet reports.
        assertEquals("minecraft:music_disc.13 10.0 10.0", playing(game));
        assertEquals(1f, onProperty(game.localPlayer.m_21205_()));
        // After 178 × 20 = 3560 ticks the second record, cat, is expected. Another 185 × 20 = 3700
        // ticks later the first is expected again, so the records play in turn and wrap around.
        game.tick(178 * 20);
        assertEquals("minecraft:music_disc.cat 10.0 10.0", playing(game));
        game.tick(185 * 20);
        assertEquals("minecraft:music_disc.13 10.0 10.0", playing(game));
        // Cleared so the next assertion demands exactly one StopTabletRecordS2C from the toggle
        // and no other packet.
        ModNetworking.CHANNEL.sent.clear();
        toggle(game);
        assertEquals(List.of("StopTabletRecordS2C"), ModNetworking.CHANNEL.sent);
        assertEquals("none", playing(game));
        // The sound stops at once on the toggle, but the property only reads 0 after one more
        // tick.
        game.tick(1);
        assertEquals(0f, onProperty(game.localPlayer.m_21205_()));
    }

    @Test
    void onlyRecordsGoInAndThePlayingSlotIsLockedAndShaded() throws Exception {
        Example game = Example.boot();
        play(game);
        var server = game.player.f_36096_;
        click(game, HOTBAR + 3, ClickType.QUICK_MOVE);
        click(game, HOTBAR + 3, ClickType.PICKUP);
        // The stick clicked onto slot 5 is refused: it stays on the client's cursor and the server
        // slot stays empty.
        click(game, 5, ClickType.PICKUP);
        assertEquals(Items.STICK, game.localPlayer.f_36096_.m_142621_().m_41720_());
        assertTrue(server.m_38853_(5).m_7993_().m_41619_());
        // Putting the stick back empties the cursor, so the click on slot 0 tries to take the
        // playing record; the server cursor stays empty and disc 13 stays in slot 0.
        click(game, HOTBAR + 3, ClickType.PICKUP);
        click(game, 0, ClickType.PICKUP);
        assertTrue(server.m_142621_().m_41619_());
        assertEquals(Items.MUSIC_DISC_13, server.m_38853_(0).m_7993_().m_41720_());
        var g = new GuiGraphics();
        game.client.screen.m_88315_(g, 0, 0, 0);
        // Slot 0 sits at 8, 17 inside a 176 × 166 panel centred on the screen; on a 400 wide
        // screen x = (400 − 176) / 2 + 8 = 120, and the expected fill is a 16 × 16 box over that
        // slot.
        int x = (game.client.screen.f_96543_ - 176) / 2 + 8, y = (game.client.screen.f_96544_ - 166) / 2 + 17;
        assertTrue(g.calls.contains("fill " + x + " " + y + " " + (x + 16) + " " + (y + 16) + " 88000000"), g.calls.toString());
        // One tick is allowed between taking the tablet out and checking that the server's
        // container is back to the InventoryMenu.
        click(game, HOTBAR, ClickType.PICKUP);
        game.tick(1);
        assertInstanceOf(InventoryMenu.class, game.player.f_36096_, "taking the open tablet out closes it");
    }

    @Test
    void aDroppedOrFramedTabletKeepsPlayingWithItsEntityAsEmitter() throws Exception {
        Example game = Example.boot();
        play(game);
        ItemEntity dropped = drop(game);
        ModNetworking.CHANNEL.sent.clear();
        game.tick(1);
        // One tick after the drop the server sends UpdateTabletEmitterS2C, and the numbers follow
        // the item entity instead of the player.
        assertTrue(ModNetworking.CHANNEL.sent.contains("UpdateTabletEmitterS2C"));
        assertEquals("minecraft:music_disc.13 20.0 30.0", playing(game));
        ItemFrame frame = frame(game, dropped);
        // After framing, the first tick still reports 10.0 10.0 and only the next one reports 0.5
        // 0.03125.
        game.tick(1);
        assertEquals("minecraft:music_disc.13 10.0 10.0", playing(game));
        game.tick(1);
        assertTrue(game.player.m_21205_().m_41619_());
        assertEquals("minecraft:music_disc.13 0.5 0.03125", playing(game));
        frame.discard();
        // Once the frame is discarded the sound survives 20 ticks and ends on the 21st.
        game.tick(20);
        assertNotEquals("none", playing(game));
        game.tick(1);
        assertEquals("none", playing(game));
    }

    @Test
    void aTabletDroppedOrFramedInTheNetherPlaysThere() throws Exception {
        Example game = Example.boot();
        game.tick(1);
        ServerLevel nether = null;
        // nether keeps the last level whose key equals Level.f_46429_; if none matched it stays
        // null and the ItemEntity below gets a null level.
        for (ServerLevel level : game.server.m_129785_()) if (level.m_46472_() == Level.f_46429_) nether = level;
        ItemEntity dropped = new ItemEntity(nether, 5, 64, 5, savedMidDisc(game, 0));
        nether.addFreshEntity(dropped);
        game.tick(1);
        // Note particles in that level's own list show the tablet plays in the level where its
        // entity is.
        assertTrue(nether.particles.contains("minecraft:note x1"), "notes at the dropped tablet");
        dropped.discard();
        // Cleared so the next check can only pass from notes made by the framed tablet.
        nether.particles.clear();
        ItemFrame frame = new ItemFrame(nether, new BlockPos(9, 64, 9), Direction.SOUTH);
        frame.setItem(savedMidDisc(game, 0));
        nether.addFreshEntity(frame);
        game.tick(1);
        assertTrue(nether.particles.contains("minecraft:note x1"), "notes at the framed tablet");
    }

    @Test
    void aTabletSavedMidDiscStartsOnItsFirstTickAndItsOneDiscPlaysAgainAsANewSound() throws Exception {
        Example game = Example.boot();
        game.tick(400);
        // The stack is saved 300 ticks into its record and handed over after 400 ticks, so game
        // time is not zero when it starts.
        game.player.setItemInHand(InteractionHand.MAIN_HAND, savedMidDisc(game, 300));
        ModNetworking.CHANNEL.sent.clear();
        game.tick(1);
        assertEquals(List.of("StartTabletRecordS2C"), ModNetworking.CHANNEL.sent);
        var first = sound(game);
        assertEquals("minecraft:music_disc.13", first.soundId.toString());
        drop(game);
        game.tick(1);
        // The drop sends the start again for the entity's tracker, yet the client keeps the same
        // sound object rather than restarting it.
        assertSame(first, sound(game), "the start sent again to the dropped tablet's tracker is the same play");
        // Counting from the saved 300, the ticks so far make 300 + 1 + 1 + 3257 = 3559, one short
        // of 178 × 20 = 3560, so the first play still runs; the next tick reaches 3560 and a new
        // sound object starts for the same single disc.
        game.tick(178 * 20 - 303);
        assertSame(first, sound(game));
        game.tick(1);
        assertNotSame(first, sound(game));
    }
}
