/*
 * Runs the Smelting Tablet's furnace logic on the server once per level tick, for the offhand and
 * then each inventory slot of every player that holds a tablet. Cook progress, burn time and their
 * totals are kept in the tablet's own item data through the SmeltingTabletItem accessors. Input,
 * fuel and result stacks sit in its item-handler capability. The tablet's mode picks the recipe
 * type and cook length. A static map keyed by a per-tablet UUID limits how often the crackle sound
 * can play.
 */
package com.lorlalia.portabletablets.item.SmeltingTablet;

import com.lorlalia.portabletablets.registry.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemStackHandler;

@Mod.EventBusSubscriber
public class SmeltingTabletTicker {

    /**
     * Next game time at which each burning tablet may try its crackle sound, keyed by the UUID
     * from getTabletId; an entry is dropped once that tablet is seen with no burn time.
     */
    private static final Map<UUID, Long> NEXT_CRACKLE = new HashMap<>();

    /**
     * Stores a random UUID under TabletId the first time it is asked and returns the stored one
     * after that, so the stack keeps one key while its tag is kept.
     */
    private static UUID getTabletId(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128403_("TabletId")) tag.m_128362_("TabletId", UUID.randomUUID());
        return tag.m_128342_("TabletId");
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Level ticks fire in both START and END phases; acting only on END gives one furnace step
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Client levels return here, so smelting runs only on the server and the cast below holds.
        if (event.level.m_5776_()) return;
        ServerLevel level = (ServerLevel) event.level;

        for (ServerPlayer player : level.m_6907_()) {
            ItemStack off = player.m_21206_();
            if (off.m_150930_(ModItems.SMELTING_TABLET.get())) tickTablet(level, player, off);

            // The inventory slots include the offhand, which was already ticked above
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack stack = player.m_150109_().m_8020_(slot);
                if (stack != off && stack.m_150930_(ModItems.SMELTING_TABLET.get())) tickTablet(level, player, stack);
            }

            // Every fifth game tick the inventory is marked changed and the inventory menu
            // broadcasts, pushing new stacks and tablet data to the client.
            if (level.m_46467_() % 5 == 0) {
                player.m_150109_().m_6596_();
                player.f_36095_.m_38946_();
            }
        }
    }

    /**
     * Blast and smoker modes use the blasting and smoking recipe types; any other mode falls back
     * to plain smelting.
     */
    private static RecipeType<? extends AbstractCookingRecipe> recipeTypeForMode(SmeltingTabletMode mode) {
        return switch (mode) {
            case BLAST -> RecipeType.f_44109_;
            case SMOKER -> RecipeType.f_44110_;
            default -> RecipeType.f_44108_;
        };
    }

    /**
     * Furnace mode takes 200 ticks per item and every other mode 100.
     */
    private static int cookTimeForMode(SmeltingTabletMode mode) {
        return (mode == SmeltingTabletMode.FURNACE) ? 200 : 100;
    }

    private static void tickTablet(ServerLevel level, ServerPlayer player, ItemStack tablet) {
        if (!(tablet.m_41720_() instanceof SmeltingTabletItem)) return;

        tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
            // Slots are written back with setStackInSlot, so only an ItemStackHandler is
            // processed.
            if (!(handler instanceof ItemStackHandler inv)) return;

            ItemStack input = inv.getStackInSlot(SmeltingTabletMenu.SLOT_INPUT);
            ItemStack fuel = inv.getStackInSlot(SmeltingTabletMenu.SLOT_FUEL);
            ItemStack result = inv.getStackInSlot(SmeltingTabletMenu.SLOT_RESULT);

            SmeltingTabletMode mode = SmeltingTabletItem.getMode(tablet);
            RecipeType<? extends AbstractCookingRecipe> rType = recipeTypeForMode(mode);

            int burn = SmeltingTabletItem.getBurnTime(tablet);
            int burnTotal = SmeltingTabletItem.getBurnTotal(tablet);

            // Burn time drops before the checks below, so a tablet with 1 tick left reaches 0 and
            // can take new fuel in this same tick.
            if (burn > 0) {
                burn--;
                SmeltingTabletItem.setBurnTime(tablet, burn);
            }

            boolean hasInput = !input.m_41619_();
            Optional<? extends AbstractCookingRecipe> recipeOpt = Optional.empty();
            ItemStack recipeResult = ItemStack.f_41583_;

            if (hasInput) {
                // The recipe lookup needs a container, so the input is wrapped in a one-slot
                // SimpleContainer, which is also used to build the result.
                SimpleContainer container = new SimpleContainer(input);
                recipeOpt = (Optional<? extends AbstractCookingRecipe>)
                        level.m_7465_().m_44015_((RecipeType) rType, container, level);
                if (recipeOpt.isPresent()) {
                    recipeResult = recipeOpt.get().m_5874_(container, level.m_9598_());
                }
            }

            boolean hasRecipe = !recipeResult.m_41619_();
            // Fits when the result slot is empty or holds the same item and tags with room; e.g.
            // 63 ingots plus 1 fits a 64 stack, 64 plus 1 does not.
            boolean outputFits = hasRecipe &&
                    (result.m_41619_() ||
                            (ItemStack.m_150942_(result, recipeResult) &&
                                    result.m_41613_() + recipeResult.m_41613_() <= result.m_41741_()));

            // Fuel is burned only when the last has run out and a smelt could progress, so none is
            // spent on a missing or blocked recipe.
            if (burn == 0 && hasRecipe && outputFits && !fuel.m_41619_()) {
                int fuelTime = ForgeHooks.getBurnTime(fuel, rType);
                if (fuelTime > 0) {
                    burn = fuelTime;
                    burnTotal = fuelTime;
                    SmeltingTabletItem.setBurnTime(tablet, burn);
                    SmeltingTabletItem.setBurnTotal(tablet, burnTotal);

                    // One fuel item is taken from a copy; if that empties the slot and the fuel
                    // has a crafting remainder, such as a bucket, the remainder goes in its place.
                    ItemStack fuelCopy = fuel.m_41777_();
                    fuelCopy.m_41774_(1);
                    if (fuelCopy.m_41619_() && fuel.hasCraftingRemainingItem()) {
                        fuelCopy = fuel.getCraftingRemainingItem();
                    }
                    inv.setStackInSlot(SmeltingTabletMenu.SLOT_FUEL, fuelCopy);
                }
            }

            int cook = SmeltingTabletItem.getCookTime(tablet);
            // Written every tick, so a mode change applies on the next tick.
            int cookTotal = cookTimeForMode(mode);
            SmeltingTabletItem.setCookTotal(tablet, cookTotal);

            if (burn > 0 && hasRecipe && outputFits) {
                cook++;
                // Once progress reaches the total it restarts at 0, the result is added to the
                // result slot and one input item is used.
                if (cook >= cookTotal) {
                    cook = 0;
                    if (result.m_41619_()) {
                        inv.setStackInSlot(SmeltingTabletMenu.SLOT_RESULT, recipeResult.m_41777_());
                    } else {
                        ItemStack newRes = result.m_41777_();
                        newRes.m_41769_(recipeResult.m_41613_());
                        inv.setStackInSlot(SmeltingTabletMenu.SLOT_RESULT, newRes);
                    }
                    ItemStack newIn = input.m_41777_();
                    newIn.m_41774_(1);
                    inv.setStackInSlot(SmeltingTabletMenu.SLOT_INPUT, newIn);
                }
                SmeltingTabletItem.setCookTime(tablet, cook);
            } else {
                // Without fuel or a workable recipe, progress falls by 2 per tick rather than
                // resetting, e.g. 5, 3, 1, 0.
                if (cook > 0) {
                    cook = Math.max(0, cook - 2);
                    SmeltingTabletItem.setCookTime(tablet, cook);
                }
            }
        });

        if (SmeltingTabletItem.getBurnTime(tablet) > 0) {
            UUID id = getTabletId(tablet);
            long now = level.m_46467_();
            long next = NEXT_CRACKLE.getOrDefault(id, 0L);
            // After the wait, a one-in-three roll plays a crackle at the player with pitch from
            // 0.9 to 1.1; either way the next try is 80 ticks later.
            if (now >= next) {
                if (level.f_46441_.m_188503_(3) == 0) {
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_11907_, SoundSource.BLOCKS,
                            0.6f, 1.0f + (level.f_46441_.m_188501_() - 0.5f) * 0.2f);
                }
                NEXT_CRACKLE.put(id, now + 80L);
            }
        } else {
            // Dropping the entry lets a refuelled tablet crackle at once; getTabletId still gives
            // the tablet an id here if it had none.
            UUID id = getTabletId(tablet);
            NEXT_CRACKLE.remove(id);
        }

        if (level.m_46467_() % 5 == 0) {
            player.m_150109_().m_6596_();
            player.f_36095_.m_38946_();
        }
    }
}
