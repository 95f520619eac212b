/*
 * JUnit tests for the auto-smelting tablet, driven through AutoSmeltingRun. They mark inventory
 * slots into the menu, press buttons 0 to 2, then tick and check the inventory contents and the
 * mode, burn time and cook time stored on the held tablet. count adds up the stack sizes of one
 * item across the server player's inventory.
 */
package com.lorlalia.portabletablets;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.example.runs.AutoSmeltingRun;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingMode;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletItem;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletMenu;
import com.lorlalia.portabletablets.item.AutoSmeltingTablet.AutoSmeltingTabletScreen;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AutoSmeltingJobTest {
    @Test
    void ghostMarkersModeAndToggleThenSmeltsFromTheInventory() throws Exception {
        Example game = Example.boot();
        AutoSmeltingTabletMenu menu = AutoSmeltingRun.open(game);
        assertInstanceOf(AutoSmeltingTabletScreen.class, game.client.screen);
        AutoSmeltingRun.mark(game, 31, 0);
        AutoSmeltingRun.mark(game, 32, 1);
        // The marked slots show single copies and the client's slot 2 shows 1 iron ingot, while
        // the inventory still counts 3 raw iron.
        assertEquals("1 raw_iron", menu.m_38853_(0).m_7993_().toString());
        assertEquals("1 coal", menu.m_38853_(1).m_7993_().toString());
        assertEquals("1 iron_ingot", game.localPlayer.f_36096_.m_38853_(2).m_7993_().toString());
        assertEquals(3, count(game, Items.RAW_IRON));
        // Button 2 sets BLAST. After buttons 1 and 0 the tablet is enabled and back in FURNACE.
        AutoSmeltingRun.button(game, 2);
        assertEquals(AutoSmeltingMode.BLAST, menu.getMode());
        AutoSmeltingRun.button(game, 1);
        AutoSmeltingRun.button(game, 0);
        ItemStack tablet = game.player.m_21205_();
        assertTrue(AutoSmeltingTabletItem.isEnabled(tablet));
        assertEquals(AutoSmeltingMode.FURNACE, AutoSmeltingTabletItem.getMode(tablet));

        game.tick(1);
        // One tick in, one raw iron and one coal have left the inventory.
        assertEquals("inventory [0] 1 auto_smelting_tablet [1] 2 raw_iron [2] 1 coal", AutoSmeltingRun.inv(game));
        // There is no ingot after 199 ticks in all. It appears on tick 200, and one more tick
        // takes the next raw iron.
        game.tick(198);
        assertEquals(0, count(game, Items.IRON_INGOT));
        game.tick(1);
        assertEquals("inventory [0] 1 auto_smelting_tablet [1] 2 raw_iron [2] 1 coal [3] 1 iron_ingot", AutoSmeltingRun.inv(game));
        game.tick(1);
        assertEquals(1, count(game, Items.RAW_IRON));
    }

    @Test
    void noRecipeInputReturnsModeIgnoredWhileOnNoRoomWaits() throws Exception {
        Example game = Example.boot();
        AutoSmeltingTabletMenu menu = AutoSmeltingRun.open(game);
        ItemStack tablet = game.player.m_21205_();
        game.player.m_150109_().m_36054_(new ItemStack(Items.DIRT, 5));
        AutoSmeltingRun.mark(game, 33, 0);
        AutoSmeltingRun.mark(game, 32, 1);
        AutoSmeltingRun.mark(game, 33, 1);
        // Marking slot 33 into slot 1 after slot 32 keeps coal there, as the message states, and
        // slot 2 stays empty.
        assertEquals("1 coal", menu.m_38853_(1).m_7993_().toString(), "dirt is no fuel marker");
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        AutoSmeltingRun.button(game, 0);
        game.tick(3);
        // After three ticks with this input, dirt and coal stay at 5 and 2 and the burn time stays
        // 0.
        assertEquals(5, count(game, Items.DIRT));
        assertEquals(2, count(game, Items.COAL));
        assertEquals(0, AutoSmeltingTabletItem.getBurnTime(tablet));

        // Button 2 pressed while switched on leaves the mode at FURNACE.
        AutoSmeltingRun.button(game, 2);
        assertEquals(AutoSmeltingMode.FURNACE, AutoSmeltingTabletItem.getMode(tablet));

        AutoSmeltingRun.button(game, 0);
        AutoSmeltingRun.mark(game, 31, 0);
        // Stone fills inventory slots 4 to 35, 32 stacks. With no free room, 300 ticks use no raw
        // iron or coal and the cook time stays 0.
        for (int i = 4; i < 36; i++) game.player.m_150109_().items.set(i, new ItemStack(Items.STONE, 64));
        AutoSmeltingRun.button(game, 0);
        game.tick(300);
        assertEquals(2, count(game, Items.RAW_IRON));
        assertEquals(2, count(game, Items.COAL));
        assertEquals(0, AutoSmeltingTabletItem.getCookTime(tablet));
        // Freeing slot 35 lets one ingot finish within 200 ticks.
        game.player.m_150109_().items.set(35, ItemStack.f_41583_);
        game.tick(200);
        assertEquals(1, count(game, Items.IRON_INGOT));
    }

    static int count(Example game, Item item) {
        return game.player.m_150109_().items.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }
}
