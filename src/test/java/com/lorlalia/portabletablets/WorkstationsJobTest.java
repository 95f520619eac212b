/*
 * Opens each workstation tablet through WorkstationsRun and checks that the right menu type opens
 * and stays the player's open container. Taking results must yield the expected item and server
 * particles. Only the ender chest tablet may show portal particles, and only on the client.
 * Particle lists are kept per level: game.level is the server side, and the list on
 * game.client.f_91073_ is read as the client's.
 */
package com.lorlalia.portabletablets;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.example.runs.WorkstationsRun;
import com.lorlalia.portabletablets.item.GrindstoneTablet.PortableGrindstoneMenu;
import com.lorlalia.portabletablets.item.SmithingTablet.PortableSmithingMenu;
import com.lorlalia.portabletablets.item.StonecutterTablet.PortableStonecutterMenu;
import com.lorlalia.portabletablets.registry.ModItems;

import java.util.List;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WorkstationsJobTest {
    @Test
    void eachTabletOpensItsMenuAwayFromAnyBlockAndItStaysOpen() throws Exception {
        Example game = Example.boot();
        // The block at the player's position is air, so each menu opens with no workstation block
        // nearby.
        assertEquals(Blocks.AIR, game.level.getBlockState(game.player.m_20183_()).getBlock());
        Map<Item, Class<?>> menus = Map.of(ModItems.CRAFTING_TABLET.get(), CraftingMenu.class,
                ModItems.CARTOGRAPHY_TABLET.get(), CartographyTableMenu.class, ModItems.ANVIL_TABLET.get(), AnvilMenu.class,
                ModItems.ENDERCHEST_TABLET.get(), ChestMenu.class, ModItems.GRINDSTONE_TABLET.get(), PortableGrindstoneMenu.class,
                ModItems.SMITHING_TABLET.get(), PortableSmithingMenu.class, ModItems.STONECUTTER_TABLET.get(), PortableStonecutterMenu.class);
        for (var e : menus.entrySet()) {
            AbstractContainerMenu menu = WorkstationsRun.open(game, e.getKey());
            assertInstanceOf(e.getValue(), menu, e.getKey() + " menu");
            assertSame(menu, game.player.f_36096_, e.getKey() + " stays open");
            if (menu instanceof ChestMenu) {
                // For the ender chest, shift-clicking three diamonds in from slot 27 must put
                // exactly that stack into slot 0 of game.player.m_36327_().
                WorkstationsRun.shiftIn(game, menu, new ItemStack(Items.DIAMOND, 3), 27);
                assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 3), game.player.m_36327_().m_8020_(0)));
            }
            // Closing before the next entry means each tablet opens with no menu already open.
            game.player.closeContainer();
        }
    }

    @Test
    void takingAResultSpawnsTheTabletsParticlesOnTheServer() throws Exception {
        Example game = Example.boot();
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        EnchantmentHelper.setEnchantments(Map.of(Enchantments.SHARPNESS, 3), sword);
        // The grindstone result in slot 2 is the sword with its Sharpness 3 removed, and the
        // server logs twelve crit particles.
        ItemStack ground = WorkstationsRun.take(game, WorkstationsRun.open(game, ModItems.GRINDSTONE_TABLET.get()), 2, sword);
        assertTrue(ground.m_150930_(Items.DIAMOND_SWORD) && EnchantmentHelper.getEnchantments(ground).isEmpty());
        assertEquals(List.of("minecraft:crit x12"), game.level.particles);
        // Smithing takes template, sword and ingot; taking slot 3 yields a netherite sword and ten
        // electric sparks.
        assertTrue(WorkstationsRun.take(game, WorkstationsRun.open(game, ModItems.SMITHING_TABLET.get()), 3,
                new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE), new ItemStack(Items.DIAMOND_SWORD),
                new ItemStack(Items.NETHERITE_INGOT)).m_150930_(Items.NETHERITE_SWORD));
        assertEquals(List.of("minecraft:electric_spark x10"), game.level.particles);
        AbstractContainerMenu cutter = WorkstationsRun.open(game, ModItems.STONECUTTER_TABLET.get());
        // With four stone in, taking slot 1 gives two slabs and 18 stone block particles, and 3
        // stone must be back in the inventory.
        assertTrue(ItemStack.matches(new ItemStack(Items.STONE_SLAB, 2), WorkstationsRun.take(game, cutter, 1, new ItemStack(Items.STONE, 4))));
        assertEquals(List.of("minecraft:block Block{minecraft:stone} x18"), game.level.particles);
        assertEquals(3, game.player.m_150109_().items.stream().filter(s -> s.m_150930_(Items.STONE)).mapToInt(ItemStack::m_41613_).sum(), "one stone used, the rest given back");
    }

    @Test
    void onlyAnEnderChestTabletMakesPortalParticlesOnTheClientHeldOrDropped() throws Exception {
        Example game = Example.boot();
        var particles = game.client.f_91073_.particles;
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CRAFTING_TABLET.get()));
        // Sixty ticks with a crafting tablet held must add no client particles.
        game.tick(60);
        assertEquals(List.of(), particles);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ENDERCHEST_TABLET.get()));
        game.tick(60);
        assertFalse(particles.isEmpty());
        assertTrue(particles.stream().allMatch("minecraft:portal x1"::equals));
        // Portal particles are made only on the client, so the server level's list stays empty.
        assertTrue(game.level.particles.isEmpty(), "client only");
        game.player.m_36176_(game.player.m_21205_(), false);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.tick(1);
        // One tick after the tablet leaves the hand, the list is cleared so that only particles
        // from the next 90 ticks count.
        particles.clear();
        game.tick(90);
        assertFalse(particles.isEmpty());
    }
}
