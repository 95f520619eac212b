/*
 * JUnit tests for the enchanting tablet. The first enchants a sword from the screen and checks
 * that the client and server offers match and stay fixed while inputs are moved, and that paying
 * changes the seed, stats, sounds and particles. The second covers refused payments, refused items
 * and the open state left on a copied stack.
 */
package com.lorlalia.portabletablets;

import static org.junit.jupiter.api.Assertions.*;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.example.runs.BrewingRun;
import com.lorlalia.portabletablets.example.runs.EnchantingRun;
import com.lorlalia.portabletablets.item.EnchantingTablet.EnchantingTabletMenu;
import com.lorlalia.portabletablets.item.EnchantingTablet.EnchantingTabletScreen;
import com.lorlalia.portabletablets.registry.ModItems;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import org.junit.jupiter.api.Test;

class EnchantingJobTest {
    @Test
    void enchantsTheSwordFromTheScreen() throws Exception {
        Example game = Example.boot();
        ItemStack tablet = EnchantingRun.open(game);
        // Opening sets the tablet's open flag and its open property to 1; the close at the end
        // resets both.
        assertTrue(EnchantingRun.isOpen(tablet));
        assertEquals(1f, EnchantingRun.openProperty(tablet));
        assertInstanceOf(EnchantingTabletScreen.class, game.client.screen);
        game.player.f_36078_ = 30;
        BrewingRun.shiftIn(game, new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.f_42534_, 10), new ItemStack(Items.f_41997_, 20));
        EnchantingTabletMenu m = EnchantingRun.menu(game, false);
        // Of the 20 shifted in, slot 2 holds 15.
        assertEquals(15, m.f_38839_.get(2).m_7993_().m_41613_());
        List<String> offers = EnchantingRun.offers(m);
        assertTrue(m.costs[0] > 0 && m.costs[2] >= 3 && m.enchantClue[2] >= 0);
        // menu(game, true) gives the menu whose offers must equal the server's, as the later
        // message states.
        assertEquals(offers, EnchantingRun.offers(EnchantingRun.menu(game, true)));
        // Shifting in one more of the same item, and taking the sword out and putting it back,
        // must leave the offers unchanged.
        BrewingRun.shiftIn(game, new ItemStack(Items.f_42534_));
        assertEquals(offers, EnchantingRun.offers(m));
        assertEquals(offers, EnchantingRun.offers(EnchantingRun.menu(game, true)), "the client's offers are the server's");
        BrewingRun.click(game, 0, ClickType.QUICK_MOVE);
        BrewingRun.click(game, BrewingRun.menuSlot(game, EnchantingRun.inInventory(game, Items.DIAMOND_SWORD)), ClickType.QUICK_MOVE);
        assertEquals(offers, EnchantingRun.offers(m));
        // The seed and the clue for offer 2 are read before paying, so the test can compare them
        // afterwards.
        int seed = m.getEnchantmentSeed();
        var clue = BuiltInRegistries.f_256876_.m_7942_(m.enchantClue[2]);
        int level = m.levelClue[2];
        assertTrue(EnchantingRun.clickOffer(game, 2));
        assertEquals(level, EnchantmentHelper.getEnchantments(m.f_38839_.get(0).m_7993_()).get(clue));
        assertEquals(8, m.getLapisCount());
        // f_36078_ goes from 30 to 27, a charge of 3 for offer index 2.
        assertEquals(27, game.player.f_36078_);
        assertEquals("{minecraft:enchant_item=1}", game.player.stats.toString());
        assertTrue(game.level.sounds.contains("minecraft:block.enchantment_table.use"));
        assertEquals(28, game.level.particles.stream().filter(p -> p.startsWith("minecraft:enchant ")).count());
        // After an enchant the seed differs from the one read before it.
        assertNotEquals(seed, m.getEnchantmentSeed());
        game.localPlayer.closeContainer();
        assertFalse(EnchantingRun.isOpen(tablet));
        assertEquals(0f, EnchantingRun.openProperty(tablet));
    }

    @Test
    void paymentsRefusalsAndStaleOpen() throws Exception {
        Example game = Example.boot();
        ItemStack tablet = EnchantingRun.open(game);
        BrewingRun.shiftIn(game, new ItemStack(Items.f_42517_), new ItemStack(Items.f_42534_, 2), new ItemStack(Items.f_41997_, 15));
        EnchantingTabletMenu m = EnchantingRun.menu(game, false);
        int id = m.f_38840_;
        // Offer 0 is pressed before f_36078_ is raised and offer 2 after. Slot 0 still holds the
        // same item after both.
        game.client.f_91072_.m_105208_(id, 0);
        game.player.f_36078_ = 30;
        game.client.f_91072_.m_105208_(id, 2);
        assertTrue(m.f_38839_.get(0).m_7993_().m_150930_(Items.f_42517_));
        // Offer 0 then goes through and leaves a lapis count of 1. Pressing it again changes
        // nothing.
        game.client.f_91072_.m_105208_(id, 0);
        assertTrue(m.f_38839_.get(0).m_7993_().m_150930_(Items.f_42690_));
        assertEquals(1, m.getLapisCount());
        game.client.f_91072_.m_105208_(id, 0);
        assertEquals(1, m.getLapisCount());
        BrewingRun.click(game, 0, ClickType.QUICK_MOVE);
        BrewingRun.click(game, 1, ClickType.QUICK_MOVE);
        // With f_36078_ at 0 the sword is refused until m_150110_().f_35937_ is set; the same
        // press then enchants it.
        game.player.f_36078_ = 0;
        BrewingRun.shiftIn(game, new ItemStack(Items.DIAMOND_SWORD));
        game.client.f_91072_.m_105208_(id, 0);
        assertFalse(m.f_38839_.get(0).m_7993_().isEnchanted());
        game.player.m_150110_().f_35937_ = true;
        game.client.f_91072_.m_105208_(id, 0);
        assertTrue(m.f_38839_.get(0).m_7993_().isEnchanted());
        BrewingRun.click(game, 0, ClickType.QUICK_MOVE);
        // The anvil tablet is not accepted into slot 0.
        BrewingRun.shiftIn(game, new ItemStack(ModItems.ANVIL_TABLET.get()));
        assertTrue(m.f_38839_.get(0).m_7993_().m_41619_());
        ItemStack table = new ItemStack(Items.f_42100_);
        BrewingRun.shiftIn(game, table);
        BrewingRun.click(game, 2, ClickType.QUICK_MOVE);
        BrewingRun.click(game, BrewingRun.menuSlot(game, table), ClickType.PICKUP);
        // With f_42100_ on the cursor, clicks on slots 1 and 2 leave both empty and the cursor
        // unchanged.
        for (int slot = 1; slot < 3; slot++) {
            BrewingRun.click(game, slot, ClickType.PICKUP);
            assertTrue(m.f_38839_.get(slot).m_7993_().m_41619_());
        }
        assertSame(Items.f_42100_, m.m_142621_().m_41720_());
        // A copy of the tablet keeps the open state after the container closes. After 40 ticks its
        // property still reads 1, and one tick later the copy reads closed.
        ItemStack copy = tablet.m_41777_();
        game.player.m_150109_().items.set(8, copy);
        game.localPlayer.closeContainer();
        game.tick(40);
        assertEquals(1f, EnchantingRun.openProperty(copy));
        game.tick(1);
        assertFalse(EnchantingRun.isOpen(copy));
    }
}
