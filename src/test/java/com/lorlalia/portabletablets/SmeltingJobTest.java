/*
 * Drives the smelting tablet through SmeltingRun. open returns the server menu, while the client
 * menu and screen are read from the local player. Clicks move stacks, button switches the mode,
 * and ticks run the furnace the tablet carries. The second test writes straight into the tablet's
 * item handler to reach the fuel, full-output and cooling cases without the menu.
 */
package com.lorlalia.portabletablets;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.example.runs.SmeltingRun;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletItem;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletMenu;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletMode;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletScreen;
import com.lorlalia.portabletablets.registry.ModItems;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SmeltingJobTest {
    @Test
    void carriedTabletSmeltsSyncsSwitchesModeAndShowsItsFire() throws Exception {
        Example game = Example.boot();
        SmeltingTabletMenu server = SmeltingRun.open(game);
        game.level.f_46441_.m_188584_(0);
        SmeltingTabletMenu client = (SmeltingTabletMenu) game.localPlayer.f_36096_;
        assertInstanceOf(SmeltingTabletScreen.class, game.client.screen);
        int id = server.f_38840_;
        SmeltingRun.click(game, id, 31, 0);
        SmeltingRun.click(game, id, 32, 1);
        // In smelting mode the first result appears on tick 200 and not on tick 199.
        game.tick(199);
        assertTrue(server.m_38853_(2).m_7993_().m_41619_());
        game.tick(1);
        assertEquals("input 2 raw_iron, fuel 1 coal, result 1 iron_ingot", SmeltingRun.slots(server));
        // Each client value is compared with the server's, which checks that burn and cook time
        // reach the client menu.
        assertEquals(1402, client.getBurn());
        assertEquals(server.getBurn(), client.getBurn());
        assertEquals(199, client.getCook());
        assertEquals(server.getCook(), client.getCook());
        assertEquals(1f, SmeltingRun.state(game));
        // Both smoke and small flame must appear while the carried tablet burns.
        assertTrue(SmeltingRun.count(game, "minecraft:smoke") > 0 && SmeltingRun.count(game, "minecraft:small_flame") > 0);

        // Switching to BLAST gives the input and result back to the inventory, leaves the fuel,
        // and resets the cook time to 0.
        SmeltingRun.button(game, 1);
        assertEquals(SmeltingTabletMode.BLAST, server.getMode());
        assertEquals("input 0 air, fuel 1 coal, result 0 air", SmeltingRun.slots(server));
        assertEquals("[1 smelting_tablet, 2 raw_iron, 1 iron_ingot]", game.player.m_150109_().items.subList(0, 3).toString());
        assertEquals(0, SmeltingTabletItem.getCookTime(game.player.m_21205_()));
        SmeltingRun.click(game, id, 31, 0);
        // In blast mode the result appears on tick 100 instead of 200.
        game.tick(99);
        assertTrue(server.m_38853_(2).m_7993_().m_41619_());
        game.tick(1);
        assertEquals("input 1 raw_iron, fuel 1 coal, result 1 iron_ingot", SmeltingRun.slots(server));
        assertEquals(3f, SmeltingRun.state(game));
        SmeltingRun.button(game, 2);
        game.tick(1);
        // state reads 1 in smelting, 3 in blast and 5 after button 2, so each mode shows its own
        // value.
        assertEquals(5f, SmeltingRun.state(game));
        game.tick(1300);
        long crackles = game.level.sounds.stream().filter(s -> s.equals("minecraft:block.furnace.fire_crackle")).count();
        // Over 1300 ticks the crackle count must lie between 1 and 1600 / 80 + 1 = 21.
        assertTrue(crackles >= 1 && crackles <= 1600 / 80 + 1, "crackles " + crackles);
    }

    @Test
    void fuelOnlyForAFittingRecipeFullOutputBlocksCookFallsWithoutFireTabletsRefused() throws Exception {
        Example game = Example.boot();
        SmeltingTabletMenu menu = SmeltingRun.open(game);
        game.player.m_150109_().m_36054_(new ItemStack(ModItems.CHEST_TABLET.get()));
        game.player.m_150109_().m_36054_(new ItemStack(ModItems.SMELTING_TABLET.get()));
        // These clicks try to move the chest tablet and the smelting tablet in; all three slots
        // stay empty and the smelting tablet is left on the cursor.
        SmeltingRun.click(game, menu.f_38840_, 33, 0);
        SmeltingRun.click(game, menu.f_38840_, 34, 1);
        assertEquals("input 0 air, fuel 0 air, result 0 air", SmeltingRun.slots(menu));
        assertEquals(ModItems.SMELTING_TABLET.get(), menu.m_142621_().m_41720_());

        ItemStack tablet = game.player.m_21205_();
        ItemStackHandler h = (ItemStackHandler) tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElseThrow();
        // Dirt has no recipe here, so the one coal must not be burned and the burn time stays 0.
        h.setStackInSlot(0, new ItemStack(Items.DIRT));
        h.setStackInSlot(1, new ItemStack(Items.COAL));
        game.tick(5);
        assertEquals(1, h.getStackInSlot(1).m_41613_());
        assertEquals(0, SmeltingTabletItem.getBurnTime(tablet));

        h.setStackInSlot(0, new ItemStack(Items.RAW_IRON));
        // A full stack of 64 ingots in the output blocks cooking, so again no coal is used and the
        // cook time stays 0.
        h.setStackInSlot(2, new ItemStack(Items.IRON_INGOT, 64));
        game.tick(5);
        assertEquals(1, h.getStackInSlot(1).m_41613_());
        assertEquals(0, SmeltingTabletItem.getCookTime(tablet));

        h.setStackInSlot(2, ItemStack.f_41583_);
        h.setStackInSlot(1, new ItemStack(Items.STICK));
        // A stick fuels 100 ticks of cooking; once it is out the cook time falls by 2 each tick,
        // from 100 to 98 to 96.
        game.tick(100);
        assertEquals(100, SmeltingTabletItem.getCookTime(tablet));
        game.tick(1);
        assertEquals(98, SmeltingTabletItem.getCookTime(tablet));
        game.tick(1);
        assertEquals(96, SmeltingTabletItem.getCookTime(tablet));
    }
}
