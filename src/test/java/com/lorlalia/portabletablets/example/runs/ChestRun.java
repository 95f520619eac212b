/*
 * Runs the chest tablet through its menu, its tooltip and its curio key binding. start equips one
 * tablet, adds diamonds, coal and a second tablet, and opens the menu. click sends slot clicks
 * through the client game mode, and slotOf and contents split the menu at index 27 into the
 * tablet's slots and the player's. Later steps reopen the held stack and a copy of it, so what
 * they print follows from the earlier clicks.
 */
package com.lorlalia.portabletablets.example.runs;

import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.network.ModNetworking;
import com.lorlalia.portabletablets.registry.ModItems;
import com.lorlalia.portabletablets.registry.ModKeybinds;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.CuriosCapability;

import java.util.ArrayList;
import java.util.List;

import static net.minecraft.world.inventory.ClickType.*;

public final class ChestRun {
    public static void run(Example game) throws Exception {
        Item tablet = ModItems.CHEST_TABLET.get();
        start(game, new ItemStack(tablet), new ItemStack(Items.DIAMOND, 10), new ItemStack(Items.COAL, 20), new ItemStack(tablet));
        AbstractContainerMenu menu = game.player.f_36096_;
        // The sound list has not been cleared yet, so it includes anything recorded before and
        // during the open.
        System.out.println("used: sounds " + game.level.sounds + ", server " + name(menu) + " " + menu.f_38839_.size()
                + " slots, client " + name(game.localPlayer.f_36096_) + " " + game.localPlayer.f_36096_.f_38839_.size());
        click(game, slotOf(menu, Items.DIAMOND), PICKUP);
        click(game, 4, PICKUP);
        click(game, slotOf(menu, Items.COAL), QUICK_MOVE);
        System.out.println("diamonds clicked to 4, coal shift-clicked in: " + contents(menu));
        game.player.m_150109_().m_36054_(new ItemStack(Items.DIAMOND, 3));
        game.tick(1);
        click(game, slotOf(menu, Items.DIAMOND), QUICK_MOVE);
        System.out.println("3 more diamonds shift-clicked onto slot 4: " + contents(menu) + ", tag " + game.player.m_21120_(InteractionHand.MAIN_HAND).m_41783_());
        click(game, 0, QUICK_MOVE);
        System.out.println("shift-click slot 0 out: coal at player slot " + slotOf(menu, Items.COAL) + ", tablet " + contents(menu));
        click(game, slotOf(menu, Items.COAL), QUICK_MOVE);
        // The held tablet is also a chest tablet, and slotOf returns the highest matching player
        // slot. other is then clicked onto slot 8, clicked back and shift-clicked, printing where
        // it ends up.
        int other = slotOf(menu, tablet);
        click(game, other, PICKUP);
        click(game, 8, PICKUP);
        System.out.println("chest tablet onto slot 8: slot " + menu.m_38853_(8).m_7993_() + " (client " + game.localPlayer.f_36096_.m_38853_(8).m_7993_() + "), carried " + menu.m_142621_());
        click(game, other, PICKUP);
        click(game, other, QUICK_MOVE);
        System.out.println("shift-click chest tablet: stays in slot " + other + " " + menu.m_38853_(other).m_7993_() + ", tablet " + contents(menu));
        ItemStack held = game.player.m_21120_(InteractionHand.MAIN_HAND);
        System.out.println("tag " + held.m_41783_());
        // Cleared so that only the sounds of closing are printed next.
        game.level.sounds.clear();
        game.localPlayer.closeContainer();
        System.out.println("closed: sounds " + game.level.sounds);
        open(game);
        String again = "reopened: " + contents(game.player.f_36096_);
        game.localPlayer.closeContainer();
        // again is built before closing because opening replaces the menu; the copy is then opened
        // so both contents print side by side.
        game.player.setItemInHand(InteractionHand.MAIN_HAND, held.m_41777_());
        open(game);
        System.out.println(again + "; copy: " + contents(game.player.f_36096_));
        game.localPlayer.closeContainer();

        ItemStack client = game.localPlayer.m_21120_(InteractionHand.MAIN_HAND);
        Screen.shiftDown = true;
        // orElseThrow expects an image for a filled tablet with Shift held; the next two prints
        // show the Optional for a never-filled tablet and without Shift.
        var image = tablet.m_142422_(client).orElseThrow();
        ClientTooltipComponent c = ClientTooltipComponent.create(image);
        // This GuiGraphics records draw calls in calls, and only those starting with item are
        // printed.
        GuiGraphics g = new GuiGraphics();
        c.m_183452_(game.client.font, 0, 0, g);
        System.out.println("Shift: " + name(image) + " -> " + name(c) + " " + c.m_142069_(game.client.font) + "x" + c.m_142103_()
                + " draws " + g.calls.stream().filter(s -> s.startsWith("item")).toList());
        System.out.println("never filled, Shift: " + tablet.m_142422_(new ItemStack(tablet)));
        Screen.shiftDown = false;
        System.out.println("no Shift: " + tablet.m_142422_(client));

        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // worn is first the held tablet and then the empty stack, so the key is pressed once with
        // a tablet in the back slot and once without one.
        for (ItemStack worn : List.of(held, ItemStack.f_41583_)) {
            setCurio(game, worn);
            game.level.sounds.clear();
            ModKeybinds.OPEN_CHEST_TABLET.click();
            game.tick(2);
            System.out.println("key, curio " + worn + ": sent " + ModNetworking.CHANNEL.sent + ", sounds " + game.level.sounds
                    + ", menu " + name(game.player.f_36096_) + " " + contents(game.player.f_36096_));
            game.localPlayer.closeContainer();
        }
    }

    public static void start(Example game, ItemStack hand, ItemStack... more) {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, hand);
        for (ItemStack s : more) game.player.m_150109_().m_36054_(s);
        game.tick(1);
        open(game);
    }

    public static void open(Example game) {
        game.client.f_91072_.useItem(game.localPlayer, InteractionHand.MAIN_HAND);
        game.tick(1);
    }

    public static void click(Example game, int slot, ClickType type) {
        game.client.f_91072_.m_171799_(game.localPlayer.f_36096_.f_38840_, slot, 0, type, game.localPlayer);
    }

    public static void setCurio(Example game, ItemStack stack) {
        // Writes slot 0 of the curio slot type named back; nothing happens if the player has no
        // curio inventory.
        game.player.getCapability(CuriosCapability.INVENTORY).ifPresent(h -> h.setStackInSlot("back", 0, stack));
    }

    public static int slotOf(AbstractContainerMenu menu, Item item) {
        // Searches downward from the last slot to 27, skipping the tablet's own 27 slots, so the
        // highest matching player slot wins; returns -1 if there is none.
        for (int i = menu.f_38839_.size() - 1; i >= 27; i--) if (menu.m_38853_(i).m_7993_().m_41720_() == item) return i;
        return -1;
    }

    public static List<String> contents(AbstractContainerMenu menu) {
        List<String> out = new ArrayList<>();
        // Stops at 27 or at the menu size, whichever is less, and lists occupied slots as
        // index=stack.
        for (int i = 0; i < 27 && i < menu.f_38839_.size(); i++) if (menu.m_38853_(i).m_6657_()) out.add(i + "=" + menu.m_38853_(i).m_7993_());
        return out;
    }

    static String name(Object o) { return o.getClass().getSimpleName(); }
}
