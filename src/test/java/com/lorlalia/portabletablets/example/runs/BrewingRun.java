/*
 * Exercises the brewing stand tablet. open equips and uses it, shiftIn moves stacks into the open
 * menu by shift-clicks, and slots, filled and count read back its stored items, its filled
 * property and the particles the level recorded. run loads three water bottles, nether wart and
 * one more item, lets ticks pass, moves sugar in and out, and empties the hand to close the menu.
 * It finally drops the tablet and reads its state after 400 more ticks.
 */
package com.lorlalia.portabletablets.example.runs;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public final class BrewingRun {
    /** Puts a tablet in the main hand (hotbar 0) and uses it; returns the server stack. */
    public static ItemStack open(Example game) {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BREWING_STAND_TABLET.get()));
        game.tick(1);
        game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
        return game.player.m_21205_();
    }

    /** Adds the stacks to the inventory (hotbar 1..) and shift-clicks each into the open menu. */
    public static void shiftIn(Example game, ItemStack... stacks) {
        List<Integer> slots = new ArrayList<>();
        var items = game.player.m_150109_().items;
        for (ItemStack s : stacks) {
            // The search restarts at 1 for each stack, but earlier stacks already fill their
            // slots, so five stacks into an empty hotbar land in 1 to 5. There is no upper bound,
            // so a full inventory ends in an index error.
            int i = 1;
            while (!items.get(i).m_41619_()) i++;
            items.set(i, s);
            slots.add(i);
        }
        // One tick passes before the clicks; then each stack is looked up again with menuSlot,
        // which needs the inventory's own stack object.
        game.tick(1);
        for (int inv : slots) click(game, menuSlot(game, items.get(inv)), ClickType.QUICK_MOVE);
    }

    public static int menuSlot(Example game, ItemStack stack) {
        var slots = game.player.f_36096_.f_38839_;
        // Compares with == rather than by contents, so two equal stacks in different slots are
        // told apart; returns -1 when no slot holds that object.
        for (int i = 0; i < slots.size(); i++) if (slots.get(i).m_7993_() == stack) return i;
        return -1;
    }

    public static void click(Example game, int slot, ClickType type) {
        // Takes the container id from the server menu while sending the click through the client
        // game mode.
        game.client.f_91072_.m_171799_(game.player.f_36096_.f_38840_, slot, 0, type, game.localPlayer);
    }

    public static ItemStack water() { return PotionUtils.setPotion(new ItemStack(Items.POTION), Potions.WATER); }

    public static List<String> slots(ItemStack tablet) {
        // The tablet must expose an item handler; potions print as their potion and empty slots as
        // -.
        IItemHandler h = tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < h.getSlots(); i++) {
            ItemStack s = h.getStackInSlot(i);
            out.add(s.m_41619_() ? "-" : s.m_150930_(Items.POTION) ? PotionUtils.getPotion(s).toString() : s.toString());
        }
        return out;
    }

    public static float filled(ItemStack tablet) {
        // Evaluates the registered "portabletablets:filled" property with no level or entity and
        // seed 0.
        return ItemProperties.getProperty(ModItems.BREWING_STAND_TABLET.get(),
                ResourceLocation.fromNamespaceAndPath("portabletablets", "filled")).call(tablet, null, null, 0);
    }

    public static int count(Example game, String particle) {
        return (int) game.level.particles.stream().filter(p -> p.startsWith(particle)).count();
    }

    public static void run(Example game) {
        ItemStack tablet = open(game);
        System.out.println("used tablet: server menu " + game.player.f_36096_.getClass().getSuperclass().getSimpleName()
                + ", client menu " + game.localPlayer.f_36096_.getClass().getSimpleName() + ", filled " + filled(tablet));
        shiftIn(game, water(), water(), water(), new ItemStack(Items.NETHER_WART), new ItemStack(Items.f_42593_));
        System.out.println("shift-clicked in: " + slots(tablet) + ", filled " + filled(tablet));
        game.tick(100);
        System.out.println("after 100 ticks: BrewTime " + tablet.m_41783_().m_128451_("BrewTime") + ", Fuel "
                + tablet.m_41783_().m_128451_("Fuel") + ", entity_effect particles " + count(game, "minecraft:entity_effect"));
        // Cleared so that the counts after the next 300 ticks cover only ticks 100 to 400.
        game.level.particles.clear();
        game.tick(300);
        System.out.println("after 400 ticks: " + slots(tablet) + ", smoke (burst) " + count(game, "minecraft:smoke")
                + ", entity_effect " + count(game, "minecraft:entity_effect"));
        System.out.println("tag: " + tablet.m_41783_());
        System.out.println("menu still open: " + (game.player.f_36096_ != game.player.f_36095_));
        shiftIn(game, new ItemStack(Items.SUGAR));
        game.tick(50);
        System.out.println("sugar in, 50 ticks: BrewTime " + tablet.m_41783_().m_128451_("BrewTime"));
        // Shift-clicks menu slot 3 out, then prints BrewTime and the slots to compare with the
        // reading taken while the sugar was in.
        click(game, 3, ClickType.QUICK_MOVE);
        game.tick(1);
        System.out.println("sugar out: BrewTime " + tablet.m_41783_().m_128451_("BrewTime") + " " + slots(tablet));
        // The sugar found in the inventory is shift-clicked back into the menu before the hand is
        // emptied.
        click(game, menuSlot(game, game.player.m_150109_().items.stream().filter(s -> s.m_150930_(Items.SUGAR)).findFirst().get()),
                ClickType.QUICK_MOVE);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.tick(1);
        System.out.println("hand emptied: menu closed " + (game.player.f_36096_ == game.player.f_36095_));
        // Dropped only after the menu closed; the later prints read the stack held by the dropped
        // entity.
        ItemEntity dropped = game.player.m_36176_(tablet, false);
        game.level.particles.clear();
        game.tick(400);
        System.out.println("dropped, 400 ticks: " + slots(dropped.m_32055_()) + ", Fuel "
                + dropped.m_32055_().m_41783_().m_128451_("Fuel") + ", particles " + game.level.particles.size());
        System.out.println("empty tablet filled " + filled(new ItemStack(ModItems.BREWING_STAND_TABLET.get())));
    }
}
