/*
 * JUnit tests for the brewing stand tablet. One brews through the BrewingStandMenu and checks that
 * the menu is left once the held stack changes. The other fills the tablet through its item
 * handler and follows BrewTime and Fuel in its tag while it sits in the inventory and after it is
 * passed to m_36176_.
 */
package com.lorlalia.portabletablets;

import static org.junit.jupiter.api.Assertions.*;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.example.runs.BrewingRun;
import com.lorlalia.portabletablets.registry.ModItems;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class BrewingJobTest {
    @Test
    void brewsCarriedThroughTheBrewingMenu() throws Exception {
        Example game = Example.boot();
        ItemStack tablet = BrewingRun.open(game);
        assertInstanceOf(BrewingStandMenu.class, game.player.f_36096_);
        BrewingRun.shiftIn(game, BrewingRun.water(), BrewingRun.water(), BrewingRun.water(),
                new ItemStack(Items.NETHER_WART), new ItemStack(Items.f_42593_));
        assertEquals(List.of("minecraft:water", "minecraft:water", "minecraft:water", "1 nether_wart", "1 blaze_powder"),
                BrewingRun.slots(tablet));
        // BrewTime is 1 after 399 ticks, so a brew takes 400. Entity_effect particles show while
        // it runs, and smoke only when it ends.
        game.tick(399);
        assertEquals(1, tablet.m_41783_().m_128451_("BrewTime"));
        assertEquals(20, tablet.m_41783_().m_128451_("Fuel"));
        assertTrue(BrewingRun.count(game, "minecraft:entity_effect") > 0);
        assertEquals(0, BrewingRun.count(game, "minecraft:smoke"));
        game.tick(1);
        // Tick 400 turns the three waters awkward, empties slots 3 and 4, takes Fuel from 20 to 19
        // and records 6 smoke particles.
        assertEquals(List.of("minecraft:awkward", "minecraft:awkward", "minecraft:awkward", "-", "-"), BrewingRun.slots(tablet));
        assertEquals(19, tablet.m_41783_().m_128451_("Fuel"));
        assertEquals(6, BrewingRun.count(game, "minecraft:smoke"));
        assertNotSame(game.player.f_36095_, game.player.f_36096_);
        // Once the held tablet is replaced with a copy, f_36095_ and f_36096_ are the same object
        // after one tick.
        game.player.setItemInHand(InteractionHand.MAIN_HAND, tablet.m_41777_());
        game.tick(1);
        assertSame(game.player.f_36095_, game.player.f_36096_);
    }

    @Test
    void fuelIngredientFilledAndDropped() throws Exception {
        Example game = Example.boot();
        ItemStack tablet = new ItemStack(ModItems.BREWING_STAND_TABLET.get());
        IItemHandler h = tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        h.insertItem(3, new ItemStack(Items.NETHER_WART), false);
        // filled reads 0 with only an ingredient in place and 1 once water is in slot 2.
        assertEquals(0f, BrewingRun.filled(tablet));
        h.insertItem(2, BrewingRun.water(), false);
        assertEquals(1f, BrewingRun.filled(tablet));
        game.player.m_150109_().items.set(1, tablet);
        game.tick(5);
        // Without an item in slot 4, BrewTime stays 0 after 5 ticks.
        assertEquals(0, tablet.m_41783_().m_128451_("BrewTime"));
        h.insertItem(4, new ItemStack(Items.f_42593_), false);
        game.tick(5);
        // Five ticks into a 400-tick brew leaves 400 - 5 = 395.
        assertEquals(395, tablet.m_41783_().m_128451_("BrewTime"));
        h.extractItem(3, 1, false);
        h.insertItem(3, new ItemStack(Items.SUGAR), false);
        game.tick(1);
        // Swapping the ingredient for sugar sets BrewTime back to 0 within one tick.
        assertEquals(0, tablet.m_41783_().m_128451_("BrewTime"));
        h.extractItem(3, 1, false);
        h.insertItem(3, new ItemStack(Items.NETHER_WART), false);
        // With the tablet out of slot 1 and passed to m_36176_, 400 ticks still finish the brew in
        // slot 2 and take Fuel to 19.
        game.player.m_150109_().items.set(1, ItemStack.f_41583_);
        game.player.m_36176_(tablet, false);
        game.tick(400);
        assertEquals(List.of("-", "-", "minecraft:awkward", "-", "-"), BrewingRun.slots(tablet));
        assertEquals(19, tablet.m_41783_().m_128451_("Fuel"));
    }
}
