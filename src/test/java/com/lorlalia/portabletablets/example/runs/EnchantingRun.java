/*
 * Exercises the enchanting tablet. open equips and uses it, offers reads the three cost and clue
 * rows, clickOffer clicks a row on the screen, and isOpen and openProperty report the tablet's
 * Open flag. run fills the menu through BrewingRun's shift-click helpers, compares server and
 * client offers, and enchants a sword and then a book. It ends by counting ticks until a copied
 * tablet's Open flag clears.
 */
package com.lorlalia.portabletablets.example.runs;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.item.EnchantingTablet.EnchantingTabletMenu;
import com.lorlalia.portabletablets.item.EnchantingTablet.EnchantingTabletScreen;
import com.lorlalia.portabletablets.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class EnchantingRun {
    public static ItemStack open(Example game) {
        // The stack is replaced only when it is not already an enchanting tablet, so a second open
        // keeps the same stack and its tag.
        if (!game.player.m_21205_().m_150930_(ModItems.ENCHANTING_TABLET.get()))
            game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ENCHANTING_TABLET.get()));
        game.tick(1);
        game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
        return game.player.m_21205_();
    }

    public static EnchantingTabletMenu menu(Example game, boolean client) {
        return (EnchantingTabletMenu) (client ? game.localPlayer : game.player).f_36096_;
    }

    public static List<String> offers(EnchantingTabletMenu m) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            out.add(m.costs[i] + (m.enchantClue[i] < 0 ? "" : " " + BuiltInRegistries.f_256876_.m_7942_(m.enchantClue[i]) + " " + m.levelClue[i]));
        return out;
    }

    /** A left click on offer row i of the open screen. */
    public static boolean clickOffer(Example game, int i) {
        EnchantingTabletScreen s = (EnchantingTabletScreen) game.client.screen;
        // Aims at the middle of row i: x is 70 from the panel's left, and y is 14 plus 19 per row
        // plus 9, so row 2 is 61 below the top.
        return s.m_6375_((s.f_96543_ - 176) / 2 + 70, (s.f_96544_ - 166) / 2 + 14 + 19 * i + 9, 0);
    }

    public static float openProperty(ItemStack tablet) {
        return ItemProperties.getProperty(ModItems.ENCHANTING_TABLET.get(),
                ResourceLocation.fromNamespaceAndPath("portabletablets", "open")).call(tablet, null, null, 0);
    }

    /**
     * Returns false when the stack has no tag at all, not only when Open is unset.
     */
    public static boolean isOpen(ItemStack tablet) { return tablet.m_41783_() != null && tablet.m_41783_().m_128471_("Open"); }

    public static ItemStack inInventory(Example game, Item item) {
        return game.player.m_150109_().items.stream().filter(s -> s.m_150930_(item)).findFirst().orElse(ItemStack.f_41583_);
    }

    public static void run(Example game) {
        ItemStack tablet = open(game);
        System.out.println("used: Open " + isOpen(tablet) + ", open property " + openProperty(tablet) + ", client menu "
                + game.localPlayer.f_36096_.getClass().getSimpleName() + ", screen " + game.client.screen.getClass().getSimpleName());
        // Sets the server player's field that later prints as levels to 30 before anything is
        // enchanted.
        game.player.f_36078_ = 30;
        BrewingRun.shiftIn(game, new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.f_42534_, 10), new ItemStack(Items.f_41997_, 20));
        EnchantingTabletMenu m = menu(game, false);
        System.out.println("slots " + m.f_38839_.subList(0, 3).stream().map(s -> s.m_7993_().toString()).toList()
                + ", left: " + inInventory(game, Items.f_41997_));
        System.out.println("offers server " + offers(m) + ", client " + offers(menu(game, true)));
        // Adds one more of the second item shifted in, 11 in total, to see whether the offers
        // change.
        BrewingRun.shiftIn(game, new ItemStack(Items.f_42534_));
        System.out.println("one more lapis: offers server " + offers(m) + ", client " + offers(menu(game, true)));
        BrewingRun.click(game, 0, ClickType.QUICK_MOVE);
        BrewingRun.click(game, BrewingRun.menuSlot(game, inInventory(game, Items.DIAMOND_SWORD)), ClickType.QUICK_MOVE);
        System.out.println("sword out and in, same seed: " + offers(m));
        // Saved before the enchant so the print can tell whether the seed changed.
        int seed = m.getEnchantmentSeed();
        System.out.println("click offer 2 on the screen: " + clickOffer(game, 2));
        System.out.println("sword " + EnchantmentHelper.getEnchantments(m.f_38839_.get(0).m_7993_()) + ", lapis 11 -> "
                + m.getLapisCount() + ", levels 30 -> " + game.player.f_36078_ + ", stats " + game.player.stats);
        System.out.println("sounds " + game.level.sounds + ", enchant particles "
                + game.level.particles.stream().filter(p -> p.startsWith("minecraft:enchant ")).count()
                + ", seed changed " + (seed != m.getEnchantmentSeed()) + ", offers " + offers(m));
        // Sends offer 0 straight through the game mode instead of the screen, then prints what
        // getLapisCount reads.
        game.client.f_91072_.m_105208_(m.f_38840_, 0);
        System.out.println("offer 0 without cost: lapis " + m.getLapisCount());
        BrewingRun.click(game, 0, ClickType.QUICK_MOVE);
        BrewingRun.shiftIn(game, new ItemStack(Items.f_42517_));
        // Levels go to 0 before offer 0 is tried on the book, then back to 30 for a second try, so
        // the two outcomes can be compared.
        game.player.f_36078_ = 0;
        game.client.f_91072_.m_105208_(m.f_38840_, 0);
        System.out.println("book offers " + offers(m) + "; with 0 levels: " + m.f_38839_.get(0).m_7993_());
        game.player.f_36078_ = 30;
        game.client.f_91072_.m_105208_(m.f_38840_, 0);
        ItemStack book = m.f_38839_.get(0).m_7993_();
        System.out.println("30 levels: " + book + " " + EnchantmentHelper.getEnchantments(book) + ", lapis " + m.getLapisCount());
        ItemStack copy = tablet.m_41777_();
        // The copy in inventory slot 8 still carries Open when the menu closes.
        game.player.m_150109_().items.set(8, copy);
        game.localPlayer.closeContainer();
        System.out.println("closed: Open " + isOpen(tablet) + ", property " + openProperty(tablet) + "; a copy still Open " + isOpen(copy));
        int t = 0;
        // The cap of 100 ends the loop even if the flag never clears; t is the number of ticks
        // taken.
        while (isOpen(copy) && t < 100) { game.tick(1); t++; }
        System.out.println("inventory tick cleared the copy's stale Open after " + t + " ticks");
    }
}
