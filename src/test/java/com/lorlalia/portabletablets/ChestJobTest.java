/*
 * JUnit tests for the chest tablet, which open it through ChestRun and move stacks with PICKUP and
 * QUICK_MOVE clicks. They check the tablet's contents, the sounds recorded by the test level, the
 * preview tooltip shown only with shift held, and the key that opens a tablet set as the worn
 * curio. Screen.shiftDown is static state shared by both tests, so it is reset after each one.
 */
package com.lorlalia.portabletablets;

import com.lorlalia.portabletablets.client.ChestPreviewClientTooltip;
import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.item.ChestTablet.ChestTabletMenu;
import com.lorlalia.portabletablets.network.ModNetworking;
import com.lorlalia.portabletablets.registry.ModItems;
import com.lorlalia.portabletablets.registry.ModKeybinds;
import com.lorlalia.portabletablets.tooltip.ChestPreviewTooltip;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.lorlalia.portabletablets.example.runs.ChestRun.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;

class ChestJobTest {
    @AfterEach
    void releaseShift() { Screen.shiftDown = false; }

    @Test
    void clickedItemsStayInTheTabletShowInItsPreviewAndTheKeyOpensItWorn() throws Exception {
        Example game = Example.boot();
        Item tablet = ModItems.CHEST_TABLET.get();
        start(game, new ItemStack(tablet), new ItemStack(Items.DIAMOND, 10), new ItemStack(Items.COAL, 20));
        var menu = game.player.f_36096_;
        assertEquals(List.of("minecraft:block.chest.open"), game.level.sounds);
        assertInstanceOf(ChestTabletMenu.class, menu);
        // The 63 slots are 27 tablet slots plus 36 player slots, matching the 27 stacks the
        // preview reports later.
        assertEquals(63, menu.f_38839_.size());
        click(game, slotOf(menu, Items.DIAMOND), PICKUP);
        click(game, 4, PICKUP);
        click(game, slotOf(menu, Items.COAL), QUICK_MOVE);
        game.player.m_150109_().m_36054_(new ItemStack(Items.DIAMOND, 3));
        game.tick(1);
        // The 3 added diamonds quick-move onto the 10 already in tablet slot 4, giving the 13
        // asserted next.
        click(game, slotOf(menu, Items.DIAMOND), QUICK_MOVE);
        assertEquals(List.of("0=20 coal", "4=13 diamond"), contents(menu));
        Screen.shiftDown = true;
        var merged = (ChestPreviewTooltip) tablet.m_142422_(game.player.m_21120_(MAIN_HAND)).orElseThrow();
        assertEquals("13 diamond", merged.stacks().get(4).toString(), "the merge is kept in the tag");
        Screen.shiftDown = false;
        // Quick-moving tablet slot 0 sends the 20 coal to menu slot 62, the last slot.
        // Quick-moving 62 afterwards puts the coal back before the close.
        click(game, 0, QUICK_MOVE);
        assertEquals(62, slotOf(menu, Items.COAL));
        assertEquals(List.of("4=13 diamond"), contents(menu));
        click(game, 62, QUICK_MOVE);
        game.localPlayer.closeContainer();
        assertEquals("minecraft:block.chest.close", game.level.sounds.get(1));

        ItemStack held = game.player.m_21120_(MAIN_HAND);
        // With the held stack swapped for a copy, the reopened menu can only take its contents
        // from the copied stack.
        game.player.setItemInHand(MAIN_HAND, held.m_41777_());
        open(game);
        assertEquals(List.of("0=20 coal", "4=13 diamond"), contents(game.player.f_36096_));
        game.localPlayer.closeContainer();

        Screen.shiftDown = true;
        var image = (ChestPreviewTooltip) tablet.m_142422_(game.localPlayer.m_21120_(MAIN_HAND)).orElseThrow();
        assertEquals(27, image.stacks().size());
        ClientTooltipComponent c = ClientTooltipComponent.create(image);
        assertInstanceOf(ChestPreviewClientTooltip.class, c);
        assertEquals(170, c.m_142069_(game.client.font));
        assertEquals(62, c.m_142103_());
        GuiGraphics g = new GuiGraphics();
        c.m_183452_(game.client.font, 0, 0, g);
        // The preview draws items 18 pixels apart, so slot 4 sits at 4 + 4 * 18 = 76 and slot 0 at
        // 4.
        assertEquals(List.of("item minecraft:coal 4 4", "item minecraft:diamond 76 4"),
                g.calls.stream().filter(s -> s.startsWith("item")).toList());

        // With the hand empty and the stack set as the curio, a key press plus two ticks must
        // reopen the same contents and play the open sound again.
        game.player.setItemInHand(MAIN_HAND, ItemStack.f_41583_);
        setCurio(game, held);
        game.level.sounds.clear();
        ModKeybinds.OPEN_CHEST_TABLET.click();
        game.tick(2);
        assertEquals(List.of("minecraft:block.chest.open"), game.level.sounds);
        assertEquals(List.of("0=20 coal", "4=13 diamond"), contents(game.player.f_36096_));
        click(game, 4, QUICK_MOVE);
        // Moving slot 4 out through the worn tablet's menu leaves one entry in the Items list of
        // held's ChestInv, so the change reaches that stack's tag.
        assertEquals(1, held.m_41783_().m_128469_("ChestInv").m_128437_("Items", 10).size());
    }

    @Test
    void chestTabletsStayOutAndNothingShowsOrOpensWithoutShiftFillingOrWearing() throws Exception {
        Example game = Example.boot();
        Item tablet = ModItems.CHEST_TABLET.get();
        start(game, new ItemStack(tablet), new ItemStack(Items.DIAMOND), new ItemStack(tablet));
        var menu = game.player.f_36096_;
        int other = slotOf(menu, tablet);
        click(game, other, PICKUP);
        // Placing a chest tablet into tablet slot 8 leaves it on the cursor, and quick-moving it
        // leaves it in its player slot, so the tablet stays empty on both sides.
        click(game, 8, PICKUP);
        assertSame(tablet, menu.m_142621_().m_41720_());
        click(game, other, PICKUP);
        click(game, other, QUICK_MOVE);
        assertSame(tablet, menu.m_38853_(other).m_7993_().m_41720_());
        assertEquals(List.of(), contents(menu));
        assertEquals(List.of(), contents(game.localPlayer.f_36096_));
        click(game, slotOf(menu, Items.DIAMOND), QUICK_MOVE);
        // Menu slot 54 holds the open tablet, as the next assertion's message says. Taking it out
        // leaves InventoryMenu one tick later.
        click(game, 54, PICKUP);
        game.tick(1);
        assertInstanceOf(InventoryMenu.class, game.player.f_36096_, "taking the open tablet out closes it");

        ItemStack filled = game.localPlayer.m_21120_(MAIN_HAND);
        // The filled tablet shows a preview only while shift is down, and a new empty tablet shows
        // none even then.
        assertTrue(tablet.m_142422_(filled).isEmpty());
        Screen.shiftDown = true;
        assertTrue(tablet.m_142422_(filled).isPresent());
        assertTrue(tablet.m_142422_(new ItemStack(tablet)).isEmpty());

        // With no tablet worn, the key still sends exactly one packet, but the player stays in
        // InventoryMenu.
        int sent = ModNetworking.CHANNEL.sent.size();
        ModKeybinds.OPEN_CHEST_TABLET.click();
        game.tick(2);
        assertEquals(sent + 1, ModNetworking.CHANNEL.sent.size());
        assertInstanceOf(InventoryMenu.class, game.player.f_36096_);
    }
}
