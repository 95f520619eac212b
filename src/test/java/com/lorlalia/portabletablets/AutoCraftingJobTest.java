/*
 * JUnit tests that boot an Example game and open the auto-crafting tablet through AutoCraftingRun.
 * They check slots, the cursor stack, the held tablet's tag and inventory counts after clicks,
 * drags, shift-clicks, ticks and sneaking uses. The slot and shift helpers act on the server
 * player's current menu; the rest come from AutoCraftingRun.
 */
package com.lorlalia.portabletablets;

import static com.lorlalia.portabletablets.example.runs.AutoCraftingRun.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.item.AutoCraftingTablet.AutoCraftingMenu;
import com.lorlalia.portabletablets.item.AutoCraftingTablet.AutoCraftingScreen;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class AutoCraftingJobTest {
    /**
     * Reads slot i of g.player.f_36096_, the menu that the first test asserts is an
     * AutoCraftingMenu.
     */
    static ItemStack slot(Example g, int i) { return g.player.f_36096_.m_38853_(i).m_7993_(); }

    static void shift(Example g, int... slots) {
        // Sends one QUICK_MOVE click, button 0, for each listed slot, against the current menu's
        // id.
        for (int s : slots) g.client.f_91072_.m_171799_(g.player.f_36096_.f_38840_, s, 0, ClickType.QUICK_MOVE, g.localPlayer);
    }

    @Test
    void ghostGridSwitchBurstTickerAndSneakToggle() throws Exception {
        Example g = Example.boot();
        open(g);
        assertInstanceOf(AutoCraftingMenu.class, g.player.f_36096_);
        assertInstanceOf(AutoCraftingScreen.class, g.client.screen);
        click(g, 38);
        click(g, 5);
        assertEquals(1, slot(g, 5).m_41613_());
        // The cursor holds 3 on both the server and the client player, so the two sides agree.
        assertEquals(3, g.player.f_36096_.m_142621_().m_41613_());
        assertEquals(3, g.localPlayer.f_36096_.m_142621_().m_41613_());
        clicks.clear();
        // The drag passes slot 1 twice but records 1, 2 and 3 once each, in first-visit order.
        // Each of those slots gets one oak log while the cursor stays at 3.
        drag(g, 1, 2, 1, 3);
        assertEquals(List.of(1, 2, 3), clicks);
        for (int s = 1; s <= 3; s++) assertTrue(slot(g, s).m_150930_(Items.OAK_LOG) && slot(g, s).m_41613_() == 1);
        assertEquals(3, g.player.f_36096_.m_142621_().m_41613_());
        shift(g, 1, 2, 3);
        for (int s = 1; s <= 3; s++) assertTrue(slot(g, s).m_41619_());
        click(g, 38);
        // Slot 0 shows 4 oak planks. Clicking it then leaves the cursor empty and slot 0 still at
        // 4.
        assertTrue(ItemStack.matches(new ItemStack(Items.OAK_PLANKS, 4), slot(g, 0)));
        click(g, 0);
        assertTrue(g.player.f_36096_.m_142621_().m_41619_());
        assertEquals(4, slot(g, 0).m_41613_());

        // After click(g, -1) the tablet's tag has Enabled set and oak_log at index 4 of both
        // GridContents and Pattern. The inventory then holds 12 planks and no logs.
        click(g, -1);
        CompoundTag tag = g.player.m_21205_().m_41783_();
        assertTrue(tag.m_128471_("Enabled"));
        for (String key : new String[] {"GridContents", "Pattern"})
            assertEquals("minecraft:oak_log", tag.m_128437_(key, 10).m_128728_(4).m_128461_("id"));
        assertEquals(12, count(g, Items.OAK_PLANKS));
        assertEquals(0, count(g, Items.OAK_LOG));

        // Two more logs at 4 planks each give 12 + 2 * 4 = 20 planks after one tick.
        g.player.m_150109_().m_36054_(new ItemStack(Items.OAK_LOG, 2));
        g.tick(1);
        assertEquals(20, count(g, Items.OAK_PLANKS));

        g.client.screen.onClose();
        g.localPlayer.setShiftKeyDown(true);
        g.player.setShiftKeyDown(true);
        // Each sneaking use flips Enabled, first to OFF and then to ON. It posts the state to the
        // action bar and opens no screen.
        for (String state : new String[] {"OFF", "ON"}) {
            g.client.f_91072_.useItem(g.localPlayer, InteractionHand.MAIN_HAND);
            assertEquals("Auto-Crafting: " + state, g.player.actionBar.get(g.player.actionBar.size() - 1).getString());
            assertEquals(state.equals("ON"), g.player.m_21205_().m_41783_().m_128471_("Enabled"));
            assertNull(g.client.screen);
        }
    }

    @Test
    void aDragWhoseStartHasNoSlotPaintsGhostsAndTheSwitchGivesTheCarriedStackBack() throws Exception {
        Example g = Example.boot();
        open(g);
        click(g, 38);
        int id = g.player.f_36096_.f_38840_;
        // As the game's screen sends a drag on release: a start with no slot, each slot, an end.
        g.client.f_91072_.m_171799_(id, -999, 0, ClickType.QUICK_CRAFT, g.localPlayer);
        for (int s : new int[] {1, 2}) g.client.f_91072_.m_171799_(id, s, 1, ClickType.QUICK_CRAFT, g.localPlayer);
        g.client.f_91072_.m_171799_(id, -999, 2, ClickType.QUICK_CRAFT, g.localPlayer);
        for (int s = 1; s <= 2; s++) assertTrue(slot(g, s).m_150930_(Items.OAK_LOG) && slot(g, s).m_41613_() == 1);
        assertEquals(3, g.player.f_36096_.m_142621_().m_41613_(), "ghosts take nothing from the cursor");

        // After click(g, -1) the inventory counts 3 oak logs, as many as the cursor held during
        // the drag.
        click(g, -1);
        assertEquals(3, count(g, Items.OAK_LOG));
    }

    @Test
    void lockedGridRefusesMissingIngredientStopsRemaindersReturned() throws Exception {
        Example g = Example.boot();
        open(g);
        g.player.m_150109_().m_6836_(1, new ItemStack(Items.OAK_PLANKS, 7));
        g.player.m_150109_().m_6836_(2, new ItemStack(Items.HONEY_BOTTLE, 2));
        g.tick(1);
        click(g, 38);
        for (int s : new int[] {1, 2, 4, 5}) click(g, s);
        click(g, 38);
        click(g, -1);
        // The crafting table takes one plank from each of grid slots 1, 2, 4 and 5, so 7 - 4 = 3
        // planks remain.
        assertEquals(1, count(g, Items.CRAFTING_TABLE));
        assertEquals(3, count(g, Items.OAK_PLANKS));

        click(g, 38);
        click(g, 3);
        // Slot 3 is clicked and slot 1 is shift-clicked. Slot 3 ends empty and slot 1 keeps its
        // planks.
        shift(g, 1);
        assertTrue(slot(g, 3).m_41619_());
        assertTrue(slot(g, 1).m_150930_(Items.OAK_PLANKS));
        click(g, 38);

        click(g, -1);
        shift(g, 1, 2, 4, 5);
        click(g, 39);
        click(g, 5);
        click(g, 39);
        click(g, -1);
        // The 2 honey bottles give 6 sugar, 3 each, and their 2 glass bottles come back to the
        // inventory.
        assertEquals(6, count(g, Items.SUGAR));
        assertEquals(2, count(g, Items.GLASS_BOTTLE));
        assertEquals(0, count(g, Items.HONEY_BOTTLE));
    }
}
