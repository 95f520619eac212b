/*
 * Runs server-side auto crafting for every enabled tablet in a player's inventory at the end of
 * each player tick. Each tablet's saved Pattern of nine stacks is matched against crafting
 * recipes. On a match, ingredients are taken from the whole player inventory, and remainders and
 * results go back into it, repeating up to a stack's worth per tick. Any successful craft triggers
 * smoke at the held or nearby dropped tablet and a refresh of an open AutoCraftingMenu; init
 * registers an instance on the Forge event bus.
 */
package com.lorlalia.portabletablets.item.AutoCraftingTablet;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AutoCraftingTicker {

    public static void init() {
        MinecraftForge.EVENT_BUS.register(new AutoCraftingTicker());
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Only the END phase on the server, where f_46443_ is false, does any crafting.
        if (e.phase != TickEvent.Phase.END) return;
        Player player = e.player;
        Level level = player.m_9236_();
        if (level.f_46443_) return;

        // Every inventory slot is scanned, so two enabled tablets each run their own craft pass in
        // the same tick.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack tablet = player.m_150109_().m_8020_(i);
            if (tablet.m_41720_() instanceof AutoCraftingTabletItem && AutoCraftingTabletItem.isEnabled(tablet)) {
                craftOnce(level, player, tablet);
            }
        }
    }

    private void craftOnce(Level level, Player player, ItemStack tablet) {
        ItemStack[] grid = gridFromNBT(tablet);
        // No Pattern key, or fewer than nine entries, means nothing to craft.
        if (grid == null) return;

        DummyMenu dummy = new DummyMenu();
        // The 3 by 3 container needs a menu; DummyMenu, with a null type and id -1, fills that
        // role and is never opened.
        TransientCraftingContainer craft = new TransientCraftingContainer(dummy, 3, 3);
        for (int i = 0; i < 9; i++) craft.m_6836_(i, grid[i]);

        // The recipe is matched against the saved pattern, not against what the inventory holds.
        Optional<CraftingRecipe> opt = level.m_7465_().m_44015_(RecipeType.f_44107_, craft, level);
        if (opt.isEmpty()) return;

        CraftingRecipe recipe = opt.get();
        ItemStack result = recipe.m_5874_(craft, level.m_9598_());
        if (result.m_41619_()) return;

        tablet.m_41784_();
        int crafted = 0;
        // Up to one full stack of the result is crafted per tick per tablet, stopping early when
        // ingredients run out. For example, planks (4 a craft, 64 a stack) allow 16 crafts.
        int maxOut = Math.max(1, result.m_41741_() / result.m_41613_());

        // The full check runs before every craft, so a partly available set never has anything
        // taken from it.
        while (crafted < maxOut && canConsumeOneFromInventory(player, grid)) {
            consumeOneFromInventory(player, grid);

            // Remainders come from the pattern's stacks, not the items actually taken: each
            // non-empty cell yields its remainder on every craft, and whatever m_36054_ cannot fit
            // goes to m_36176_.
            for (ItemStack ing : grid) {
                if (ing.m_41619_()) continue;
                ItemStack rem = ing.getCraftingRemainingItem();
                if (!rem.m_41619_() && !player.m_150109_().m_36054_(rem)) player.m_36176_(rem, false);
            }

            // A fresh copy per craft keeps the shared result stack's count intact across
            // iterations.
            ItemStack out = result.m_41777_();
            out.m_41678_(level, player, out.m_41613_());
            if (player instanceof ServerPlayer sp) sp.m_7281_(List.of(recipe));
            if (!player.m_150109_().m_36054_(out)) player.m_36176_(out, false);

            crafted++;
        }

        // Smoke and the menu refresh happen once per tablet per tick, however many crafts ran.
        if (crafted > 0) {
            spawnWhiteSmoke(player, tablet);
            if (player.f_36096_ instanceof AutoCraftingMenu menu) {
                menu.m_38946_();
            }
        }
    }

    private void spawnWhiteSmoke(Player player, ItemStack tablet) {
        if (!(player.m_9236_() instanceof ServerLevel sl)) return;

        // Identity comparison: only this exact stack object in either hand counts.
        if (player.m_21205_() == tablet || player.m_21206_() == tablet) {
            boolean mainHand = (player.m_21205_() == tablet);
            Vec3 pos = getHandItemOrigin(player, mainHand);
            spawnSmoke(sl, pos);
            return;
        }

        // Otherwise the first item entity within 2.5 blocks of the player's box whose stack
        // matches the tablet gets the smoke, 0.05 above it.
        for (ItemEntity e : sl.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(2.5D))) {
            if (ItemStack.m_150942_(e.m_32055_(), tablet)) {
                spawnSmoke(sl, e.m_20182_().m_82520_(0.0D, 0.05D, 0.0D));
                break;
            }
        }
    }

    private void spawnSmoke(ServerLevel sl, Vec3 pos) {
        // Two bursts at the same point: 28 particles of one type with wider spread, then 10 of
        // another.
        sl.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 28, 0.08D, 0.06D, 0.08D, 0.10D);
        sl.m_8767_(ParticleTypes.f_123759_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.05D, 0.03D, 0.05D, 0.03D);
    }

    private Vec3 getHandItemOrigin(Player player, boolean mainHand) {
        // Right is look crossed with up; looking straight up or down makes that near zero, so the
        // x axis is used before normalising.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = look.m_82537_(up);
        if (right.m_82556_() < 1e-6) right = new Vec3(1, 0, 0);
        right = right.m_82541_();

        // The main hand is on the side m_5737_ returns, the off hand opposite. Example: a player
        // whose m_5737_ is LEFT, using the main hand, gives false == true, so side -1.
        boolean rightHand = (player.m_5737_() == HumanoidArm.RIGHT) == mainHand;
        double side = rightHand ? 1.0 : -1.0;

        // Starts at 68% of the player's height, then moves 0.48 forward, 0.28 toward the hand side
        // and 0.10 down.
        return player.m_20182_()
                .m_82520_(0, player.m_20206_() * 0.68, 0)
                .m_82549_(look.m_82490_(0.48))
                .m_82549_(right.m_82490_(0.28 * side))
                .m_82520_(0, -0.10, 0);
    }

    private boolean canConsumeOneFromInventory(Player player, ItemStack[] pattern) {
        // Each non-empty cell adds a count of one to a per-kind total, so four plank cells become
        // a single requirement of 4 planks.
        SimpleContainer need = new SimpleContainer(9);
        for (ItemStack s : pattern) if (!s.m_41619_()) addLike(need, s.m_255036_(1));

        for (int i = 0; i < need.m_6643_(); i++) {
            ItemStack req = need.m_8020_(i);
            if (req.m_41619_()) continue;
            // Matching stacks are summed across all inventory slots; the check fails as soon as
            // any kind falls short.
            int remaining = req.m_41613_();

            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack have = player.m_150109_().m_8020_(slot);
                if (ItemStack.m_150942_(have, req)) {
                    remaining -= have.m_41613_();
                    if (remaining <= 0) break;
                }
            }
            if (remaining > 0) return false;
        }
        return true;
    }

    private void consumeOneFromInventory(Player player, ItemStack[] pattern) {
        // Builds the same totals as the check, then shrinks matching slots in slot order until
        // each requirement is met; it relies on the check having just passed.
        SimpleContainer need = new SimpleContainer(9);
        for (ItemStack s : pattern) if (!s.m_41619_()) addLike(need, s.m_255036_(1));

        for (int i = 0; i < need.m_6643_(); i++) {
            ItemStack req = need.m_8020_(i);
            if (req.m_41619_()) continue;
            int remaining = req.m_41613_();

            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack have = player.m_150109_().m_8020_(slot);
                if (ItemStack.m_150942_(have, req)) {
                    int take = Math.min(remaining, have.m_41613_());
                    have.m_41774_(take);
                    remaining -= take;
                    if (remaining <= 0) break;
                }
            }
        }
    }

    private ItemStack[] gridFromNBT(ItemStack tablet) {
        CompoundTag tag = tablet.m_41784_();
        if (!tag.m_128441_("Pattern")) return null;
        // Entries are read as compound tags (type 10); an empty compound is an empty cell, others
        // are read as stacks, and entries past the ninth are ignored.
        ListTag list = tag.m_128437_("Pattern", 10);
        if (list.size() < 9) return null;
        ItemStack[] stacks = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            CompoundTag c = list.m_128728_(i);
            stacks[i] = c.m_128456_() ? ItemStack.f_41583_ : ItemStack.m_41712_(c);
        }
        return stacks;
    }

    private void addLike(SimpleContainer bag, ItemStack stack) {
        // Adds to the first slot holding a matching stack, else to the first empty slot; with nine
        // slots and at most nine cells, there is always room.
        for (int i = 0; i < bag.m_6643_(); i++) {
            ItemStack cur = bag.m_8020_(i);
            if (ItemStack.m_150942_(cur, stack)) { cur.m_41769_(stack.m_41613_()); return; }
            if (cur.m_41619_()) { bag.m_6836_(i, stack); return; }
        }
    }

    /**
     * Quick moves return an empty stack and the validity check always returns true.
     */
    private static class DummyMenu extends AbstractContainerMenu {
        protected DummyMenu() { super(null, -1); }
        @Override public ItemStack m_7648_(Player player, int i) { return ItemStack.f_41583_; }
        @Override public boolean m_6875_(Player p) { return true; }
    }
}
