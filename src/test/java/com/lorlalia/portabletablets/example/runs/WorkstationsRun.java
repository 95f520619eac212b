/*
 * Walks each workstation tablet through open, which uses it from the client, waits 40 ticks and
 * prints the server and client menu classes and whether the server menu survived. Crafting,
 * cartography and anvil are only opened. The ender chest gets three diamonds. Grindstone, smithing
 * and stonecutter get their inputs through shiftIn and give up their result through take. Last, an
 * ender chest tablet is held and then dropped, for 60 ticks each, while client particles are
 * counted.
 */
package com.lorlalia.portabletablets.example.runs;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.registry.ModItems;

import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public final class WorkstationsRun {
    /** Holds the tablet, uses it from the client, ticks 40 times and says whether the menu stayed open. */
    public static AbstractContainerMenu open(Example game, Item tablet) {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(tablet));
        game.tick(1);
        game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
        AbstractContainerMenu menu = game.player.f_36096_;
        game.tick(40);
        System.out.println(tablet + ": " + name(menu) + " (client " + name(game.localPlayer.f_36096_)
                + "), open after 40 ticks: " + (game.player.f_36096_ == menu));
        return menu;
    }

    /** Shift-clicks each item from the inventory into the menu, then picks up the result slot. */
    public static ItemStack take(Example game, AbstractContainerMenu menu, int result, ItemStack... inputs) {
        // Each input is searched for from result + 1, which assumes the menu's own slots end at
        // result and the inventory follows; grindstone passes 2, smithing 3, stonecutter 1.
        for (ItemStack in : inputs) shiftIn(game, menu, in, result + 1);
        // The call with button 0 is made only when the inputs alone left the result slot empty.
        if (menu.m_38853_(result).m_7993_().m_41619_()) game.client.f_91072_.m_105208_(menu.f_38840_, 0);
        // Clearing the server particles here makes the print show only those the take produced.
        game.level.particles.clear();
        game.client.f_91072_.m_171799_(menu.f_38840_, result, 0, ClickType.PICKUP, game.localPlayer);
        // The cursor stack is copied before closing, so the returned value is what was taken,
        // whatever closing does to the cursor.
        ItemStack got = menu.m_142621_().m_41777_();
        System.out.println("  took " + got + ", server particles " + game.level.particles);
        game.player.closeContainer();
        return got;
    }

    static String name(AbstractContainerMenu m) {
        Class<?> c = m.getClass();
        // An anonymous subclass of CraftingMenu, for example, prints as CraftingMenu(kept valid).
        return c.isAnonymousClass() ? c.getSuperclass().getSimpleName() + "(kept valid)" : c.getSimpleName();
    }

    /** Puts the stack in the inventory, then shift-clicks it (found from slot `from` on) into the menu. */
    public static void shiftIn(Example game, AbstractContainerMenu menu, ItemStack in, int from) {
        Item item = in.m_41720_();
        game.player.m_150109_().m_36054_(in);
        game.tick(1);
        while (!menu.m_38853_(from).m_7993_().m_150930_(item)) from++;
        game.client.f_91072_.m_171799_(menu.f_38840_, from, 0, ClickType.QUICK_MOVE, game.localPlayer);
    }

    static String particles(Example game) {
        var p = game.client.f_91073_.particles;
        return p.size() + " " + p.stream().distinct().toList();
    }

    public static void run(Example game) throws Exception {
        System.out.println("Block at the player: " + game.level.getBlockState(game.player.m_20183_()));
        for (Item t : new Item[] {ModItems.CRAFTING_TABLET.get(), ModItems.CARTOGRAPHY_TABLET.get(), ModItems.ANVIL_TABLET.get()}) {
            open(game, t);
            game.player.closeContainer();
        }

        AbstractContainerMenu ender = open(game, ModItems.ENDERCHEST_TABLET.get());
        // Searching from 27 skips the ender chest's slots 0-26, so the diamonds are found in the
        // player's inventory part.
        shiftIn(game, ender, new ItemStack(Items.DIAMOND, 3), 27);
        System.out.println("  shift-clicked diamonds; ender chest slot 0: " + game.player.m_36327_().m_8020_(0));
        game.player.closeContainer();

        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        EnchantmentHelper.setEnchantments(Map.of(Enchantments.SHARPNESS, 3), sword);
        take(game, open(game, ModItems.GRINDSTONE_TABLET.get()), 2, sword);
        take(game, open(game, ModItems.SMITHING_TABLET.get()), 3, new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.NETHERITE_INGOT));
        take(game, open(game, ModItems.STONECUTTER_TABLET.get()), 1, new ItemStack(Items.STONE, 4));

        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ENDERCHEST_TABLET.get()));
        game.client.f_91073_.particles.clear();
        game.tick(60);
        System.out.println("Ender chest tablet held 60 ticks: client particles " + particles(game));
        game.player.m_36176_(game.player.m_21120_(InteractionHand.MAIN_HAND), false);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.client.f_91073_.particles.clear();
        game.tick(60);
        System.out.println("Dropped 60 ticks: client particles " + particles(game));
    }
}
