package com.lorlalia.portabletablets.item.AutoSmeltingTablet;

import com.lorlalia.portabletablets.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AutoSmeltingTabletTicker {

    private static final String NBT_WORK_INPUT = "WorkInput";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // Must stay ahead of the ServerPlayer and ServerLevel casts below.
        if (e.player.m_9236_().f_46443_) return;

        ServerPlayer player = (ServerPlayer) e.player;
        ServerLevel level = (ServerLevel) player.m_9236_();

        // find enabled tablet wherever it is in inventory
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack tablet = player.m_150109_().m_8020_(i);
            if (!tablet.m_150930_(ModItems.AUTO_SMELTING_TABLET.get())) continue;
            if (!AutoSmeltingTabletItem.isEnabled(tablet)) continue;

            tickOne(level, player, tablet, i);
        }

        // every 5 ticks, sync the player's inventory menu
        if (level.m_46467_() % 5L == 0L) {
            player.m_150109_().m_6596_();
            player.f_36095_.m_38946_();
        }
    }

    private static RecipeType<? extends AbstractCookingRecipe> recipeType(AutoSmeltingMode mode) {
        return switch (mode) {
            case BLAST -> RecipeType.f_44109_;
            case SMOKER -> RecipeType.f_44110_;
            default -> RecipeType.f_44108_;
        };
    }

    private static int cookTotal(AutoSmeltingMode mode) {
        // Furnace mode needs 200 burning ticks per item; blast and smoker modes need 100.
        return (mode == AutoSmeltingMode.FURNACE) ? 200 : 100;
    }

    private static void tickOne(ServerLevel level, ServerPlayer player, ItemStack tablet, int tabletInvSlot) {
        AutoSmeltingMode mode = AutoSmeltingTabletItem.getMode(tablet);
        RecipeType<? extends AbstractCookingRecipe> rType = recipeType(mode);

        ItemStack ghostInput = AutoSmeltingTabletItem.getGhostInput(tablet);
        ItemStack ghostFuel  = AutoSmeltingTabletItem.getGhostFuel(tablet);

        int burn = AutoSmeltingTabletItem.getBurnTime(tablet);
        int burnTotal = AutoSmeltingTabletItem.getBurnTotal(tablet);
        int cook = AutoSmeltingTabletItem.getCookTime(tablet);
        int cookTot = cookTotal(mode);
        // Written every tick, so switching modes takes effect on the next tick.
        AutoSmeltingTabletItem.setCookTotal(tablet, cookTot);

        // 1) Tick burn down
        if (burn > 0) {
            burn--;
            AutoSmeltingTabletItem.setBurnTime(tablet, burn);
        }

        // 2) Get work input: if empty and ghost set, pull one matching item from player inventory
        ItemStack workInput = getWorkInput(tablet);
        if (workInput.m_41619_() && !ghostInput.m_41619_()) {
            ItemStack pulled = pullOneMatchingFromPlayer(player, ghostInput, tabletInvSlot);
            if (!pulled.m_41619_()) {
                workInput = pulled;
                setWorkInput(tablet, workInput);
            }
        }

        if (workInput.m_41619_()) {
            // no input -> relax
            if (cook > 0) {
                // Progress falls 2 per idle tick, floored at 0. For example, 150 drops to 0 in 75
                // ticks.
                cook = Math.max(0, cook - 2);
                AutoSmeltingTabletItem.setCookTime(tablet, cook);
            }
            return;
        }

        // 3) Craft validation: compute result if possible
        ItemStack recipeResult = getCookingResult(level, rType, workInput);
        boolean hasRecipe = !recipeResult.m_41619_();

        if (!hasRecipe) {
            // no recipe -> return input to player and clear
            giveToPlayerOrDrop(player, workInput.m_41777_());
            setWorkInput(tablet, ItemStack.f_41583_);
            // cook reset/decay
            if (cook > 0) {
                cook = Math.max(0, cook - 2);
                AutoSmeltingTabletItem.setCookTime(tablet, cook);
            }
            return;
        }

        // 4) Output accept check (trial: can we fit the recipe result into player inventory?)
        boolean canFitOutput = canFitInInventory(player, recipeResult.m_41777_());
        if (!canFitOutput) {
            // pause: do not add cook time
            if (cook > 0) {
                cook = Math.max(0, cook - 2);
                AutoSmeltingTabletItem.setCookTime(tablet, cook);
            }
            return;
        }

        // 5) Fuel consumption if needed
        if (burn == 0 && !ghostFuel.m_41619_()) {
            ItemStack fuelOne = pullOneMatchingFromPlayer(player, ghostFuel, tabletInvSlot);
            if (!fuelOne.m_41619_()) {
                // The burn time depends on the recipe type of the current mode.
                int fuelTime = ForgeHooks.getBurnTime(fuelOne, rType);

                if (fuelTime > 0) {
                    burn = fuelTime;           // burnTotal == burn at start
                    burnTotal = fuelTime;
                    AutoSmeltingTabletItem.setBurnTime(tablet, burn);
                    AutoSmeltingTabletItem.setBurnTotal(tablet, burnTotal);
                    // handle crafting-remainder items (like lava bucket -> bucket)
                    if (fuelOne.hasCraftingRemainingItem()) {
                        ItemStack rem = fuelOne.getCraftingRemainingItem();
                        if (!rem.m_41619_()) {
                            giveToPlayerOrDrop(player, rem);
                        }
                    }
                }
            }
        }

        // 6) If burning, advance cook; else decay
        burn = AutoSmeltingTabletItem.getBurnTime(tablet);
        if (burn > 0) {
            cook++;
            // Finishing costs exactly cookTot burning ticks, and then the counter starts again
            // from 0.
            if (cook >= cookTot) {
                cook = 0;

                // Finish: add result to player inventory
                giveToPlayerOrDrop(player, recipeResult.m_41777_());

                // consume one input
                setWorkInput(tablet, ItemStack.f_41583_);
            }
            AutoSmeltingTabletItem.setCookTime(tablet, cook);
        } else {
            if (cook > 0) {
                cook = Math.max(0, cook - 2);
                AutoSmeltingTabletItem.setCookTime(tablet, cook);
            }
        }
    }

    // RecipeManager-version compatible: also unwraps recipe holder types via reflection
    @SuppressWarnings("unchecked")
    public static ItemStack getCookingResult(ServerLevel level, RecipeType<? extends AbstractCookingRecipe> type, ItemStack input) {
        if (input.m_41619_()) return ItemStack.f_41583_;
        // Create a single-slot container with only 1 item to mirror real smelting behavior
        var cont = new SimpleContainer(input.m_255036_(1));

        // Finding no recipe gives an empty result, which the caller treats as "no recipe".
        var opt = level.m_7465_().m_44015_((RecipeType) type, cont, level);
        if (opt.isEmpty()) return ItemStack.f_41583_;

        // SmeltingRecipe types extend AbstractCookingRecipe, which has getResultItem(RegistryAccess)
        Object got = opt.get();
        if (got instanceof AbstractCookingRecipe r) {
            // Returns a copy, because callers may shrink the result.
            return r.m_8043_(level.m_9598_()).m_41777_();
        }

        // Newer RecipeHolder-like wrappers (safe reflection to avoid hard dependency)
        try {
            var mValue = got.getClass().getMethod("value");
            Object recipeObj = mValue.invoke(got);
            if (recipeObj instanceof AbstractCookingRecipe r) {
                return r.m_8043_(level.m_9598_()).m_41777_();
            }
        } catch (Throwable ignored) {}

        try {
            var mGetRecipe = got.getClass().getMethod("getRecipe");
            Object recipeObj = mGetRecipe.invoke(got);
            if (recipeObj instanceof AbstractCookingRecipe r) {
                return r.m_8043_(level.m_9598_()).m_41777_();
            }
        } catch (Throwable ignored) {}

        return ItemStack.f_41583_;
    }

    private static ItemStack getWorkInput(ItemStack tablet) {
        CompoundTag tag = tablet.m_41784_();
        // 10 = compound tag type
        if (!tag.m_128425_(NBT_WORK_INPUT, 10)) return ItemStack.f_41583_;
        return ItemStack.m_41712_(tag.m_128469_(NBT_WORK_INPUT));
    }

    private static void setWorkInput(ItemStack tablet, ItemStack stack) {
        CompoundTag tag = tablet.m_41784_();
        if (stack.m_41619_()) tag.m_128473_(NBT_WORK_INPUT);
        else tag.m_128365_(NBT_WORK_INPUT, stack.m_255036_(1).m_41739_(new CompoundTag()));
    }

    private static ItemStack pullOneMatchingFromPlayer(ServerPlayer player, ItemStack filter, int tabletInvSlot) {
        // pull exactly 1 item matching filter (NBT matters)
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            // Scans in inventory order and takes from the first matching slot only.
            if (i == tabletInvSlot) continue; // do not eat from the tablet slot
            ItemStack have = player.m_150109_().m_8020_(i);
            if (have.m_41619_()) continue;
            if (ItemStack.m_150942_(have, filter)) {
                // The copy is taken before the source shrinks, and is cut to one item.
                ItemStack one = have.m_41777_();
                one.m_41764_(1);
                have.m_41774_(1);
                return one;
            }
        }
        // Empty when no slot other than the tablet's matches.
        return ItemStack.f_41583_;
    }

    private static boolean canFitInInventory(ServerPlayer player, ItemStack stack) {
        // The stack passed in is reduced as room is found, so callers must pass a copy.
        if (stack.m_41619_()) return true;
        // Do a "trial insert" into inventory by simulating:
        // We check if there is at least one slot that can accept at least 1 item
        // and with stacking respects max stack.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack cur = player.m_150109_().m_8020_(i);
            if (cur.m_41619_()) continue;
            if (ItemStack.m_150942_(cur, stack) && cur.m_41613_() < cur.m_41741_()) {
                // For example, a 63/64 stack takes 1 item; the rest has to fit elsewhere.
                int canMove = Math.min(stack.m_41613_(), cur.m_41741_() - cur.m_41613_());
                stack.m_41774_(canMove);
                if (stack.m_41619_()) return true;
            }
        }
        // then empty slots: only the 36 main slots, where m_36054_ puts a new stack
        for (int i = 0; i < 36; i++) {
            ItemStack cur = player.m_150109_().m_8020_(i);
            // Any empty main slot counts as room for whatever is left.
            if (cur.m_41619_()) return true;
        }
        return false;
    }

    private static void giveToPlayerOrDrop(ServerPlayer player, ItemStack stack) {
        if (stack.m_41619_()) return;
        if (!player.m_150109_().m_36054_(stack)) {
            // Items that do not fit in the inventory are dropped instead of being lost.
            player.m_36176_(stack, false);
        }
    }
}
