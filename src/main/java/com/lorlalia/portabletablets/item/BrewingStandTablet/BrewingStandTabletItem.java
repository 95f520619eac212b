package com.lorlalia.portabletablets.item.BrewingStandTablet;

import com.lorlalia.portabletablets.item.TabletItemHandlerProvider;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Portable brewing stand that keeps its five-slot inventory and brewing state on the item stack.
 * Brewing advances whenever the stack is ticked on the server, whether in an inventory or lying in
 * the world as an item entity.
 */
public class BrewingStandTabletItem extends Item {
    public static final String NBT_INV = "BrewInv";
    public static final String NBT_BREW_TIME = "BrewTime";
    public static final String NBT_FUEL = "Fuel";

    public static final int SIZE = 5;
    // Game time at which the next regular particle emission is allowed.
    public static final String NBT_PARTICLE_NEXT = "BrewParticleNext";
    // Track last-seen BrewTime so we can detect transitions (brewing -> finished).
    public static final String NBT_LAST_BREW_TIME = "BrewLastTime";

    /**
     * Slot indices follow the BrewingStandMenu layout, so the opener can hand this inventory to
     * that menu unchanged.
     */
    private static final int[] BOTTLE_SLOTS = new int[] {0, 1, 2};
    private static final int INGREDIENT_SLOT = 3;
    private static final int FUEL_SLOT = 4;
    /**
     * Steps per brew: a new brew starts at 400 and finishes when the counter reaches 0, after 400
     * calls of tickBrew.
     */
    private static final int BREW_TOTAL = 400;

    public BrewingStandTabletItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return BrewingStandTabletOpener.open(level, player, hand);
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new TabletItemHandlerProvider(stack, SIZE, NBT_INV);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only do server-side simulation + particles.
        if (level.f_46443_) return;
        tickBrew(stack, level, entity);
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        if (!entity.m_9236_().f_46443_) {
            tickBrew(stack, entity.m_9236_(), entity);
        }
        // Returning false lets the item entity run its normal update after the brewing step.
        return false;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Prevent the view-bob / re-equip animation when only internal data changes (e.g., BrewTime).
        if (slotChanged) return true;
        return oldStack.m_41720_() != newStack.m_41720_();
    }

    private void tickBrew(ItemStack stack, Level level, @Nullable Entity holder) {
        stack.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(cap -> {
            ItemStackHandler h = (ItemStackHandler) cap;

            int brewTime = stack.m_41784_().m_128451_(NBT_BREW_TIME);
            int prevTime = stack.m_41784_().m_128451_(NBT_LAST_BREW_TIME);
            int fuel = stack.m_41784_().m_128451_(NBT_FUEL);

            ItemStack ingredient = h.getStackInSlot(INGREDIENT_SLOT);

            // Fuel handling: blaze powder consumed automatically if needed
            if (fuel <= 0) {
                // A fuel item is taken only once the stored fuel is used up, and it gives 20
                // units. Each finished brew spends one, so one item covers 20 brews.
                ItemStack fuelStack = h.getStackInSlot(FUEL_SLOT);
                if (fuelStack.m_150930_(Items.f_42593_)) {
                    fuelStack.m_41774_(1);
                    h.setStackInSlot(FUEL_SLOT, fuelStack);
                    fuel = 20;
                }
            }

            boolean canBrew = false;
            if (!ingredient.m_41619_()) {
                // The registry is given all five slots plus the bottle indices. With no ingredient
                // nothing can brew, and any running countdown is dropped below.
                NonNullList<ItemStack> inputs = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
                for (int i = 0; i < SIZE; i++) {
                    inputs.set(i, h.getStackInSlot(i));
                }
                canBrew = BrewingRecipeRegistry.canBrew(inputs, ingredient, BOTTLE_SLOTS);
            }

            if (fuel > 0 && canBrew) {
                // A brew starts at BREW_TOTAL only when none is running. A finished brew leaves 0,
                // so the next call starts a fresh one if the inputs still allow it.
                if (brewTime <= 0) brewTime = BREW_TOTAL;
                brewTime--;

                if (brewTime == 0) {
                    for (int bottleSlot : BOTTLE_SLOTS) {
                        ItemStack in = h.getStackInSlot(bottleSlot);
                        if (!in.m_41619_()) {
                            ItemStack out = BrewingRecipeRegistry.getOutput(in, ingredient);
                            if (!out.m_41619_() && !ItemStack.m_150942_(out, in)) {
                                h.setStackInSlot(bottleSlot, out);
                            }
                        }
                    }

                    // Consume ingredient (and replace with crafting remainder if it leaves something behind)
                    ItemStack ingr = h.getStackInSlot(INGREDIENT_SLOT);
                    // The remainder is read before the count drops, because a stack that has run
                    // out no longer reports its item. The remainder is placed only when the last
                    // ingredient is used up.
                    ItemStack remainder = ingr.getCraftingRemainingItem();
                    ingr.m_41774_(1);
                    if (ingr.m_41619_() && !remainder.m_41619_()) {
                        ingr = remainder;
                    }
                    h.setStackInSlot(INGREDIENT_SLOT, ingr);

                    fuel = Math.max(0, fuel - 1);
                }
            } else {
                // Losing fuel or a valid recipe discards progress, and the next brew restarts from
                // BREW_TOTAL.
                brewTime = 0;
            }

            stack.m_41784_().m_128405_(NBT_BREW_TIME, brewTime);
            stack.m_41784_().m_128405_(NBT_FUEL, fuel);

            // Server-side only particles.
            if (level instanceof ServerLevel sLevel && holder != null) {
                if (brewTime > 0) {
                    // During brewing: regular, rate-limited emission.
                    spawnBrewingParticles(sLevel, holder, stack, h, false);
                }
                // This also fires when brewing stops early, because the reset above also leaves
                // brewTime at 0.
                if (prevTime > 0 && brewTime == 0) {
                    // Brewing just finished (previous tick had time left).
                    spawnBrewingParticles(sLevel, holder, stack, h, true);
                }
            }

            // Store last time for transition detection.
            stack.m_41784_().m_128405_(NBT_LAST_BREW_TIME, brewTime);
        });
    }

    private static void spawnBrewingParticles(ServerLevel level, Entity holder, ItemStack tablet, ItemStackHandler h, boolean burst) {
        // Only spawn on an interval per item; between stacks/items this naturally staggers.
        long now = level.m_46467_(); // game time
        long next = tablet.m_41784_().m_128454_(NBT_PARTICLE_NEXT);
        // A burst ignores the limit. Any emission pushes the next regular one at least 6 game
        // ticks out.
        if (!burst && now < next) return;
        // Small interval so continuous stacks look good without overspawning
        tablet.m_41784_().m_128356_(NBT_PARTICLE_NEXT, now + 6);

        Vec3 pos = getBrewingParticlePos(holder, tablet);
        // Use potion-ish color if a bottle is present.
        int color = getPotionColorFromBottles(h);
        // Colour is unpacked as 0xRRGGBB into 0..1 channels. For example, the fallback 0x7F3FBF
        // gives about 0.50, 0.25 and 0.75.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        // Send a few particles. On "burst", make it a bit more noticeable.
        RandomSource rand = level.f_46441_;
        int count = burst ? 22 : 7;
        double spread = burst ? 0.18D : 0.10D;
        for (int i = 0; i < count; i++) {
            double x = pos.f_82479_ + (rand.m_188500_() - 0.5D) * spread;
            double y = pos.f_82480_ + (rand.m_188500_() - 0.5D) * spread;
            double z = pos.f_82481_ + (rand.m_188500_() - 0.5D) * spread;
            level.m_8767_(ParticleTypes.f_123811_, x, y, z, 0, r, g, b, 1.0D); // with a count of 0 the offsets are the color
            // Extra particles on burst for an "action" feel
            if (burst && (i % 4 == 0)) {
                // Every fourth particle gets an extra one, which makes 6 extras for a 22-particle
                // burst (i = 0, 4, ..., 20).
                level.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0.0D, 0.02D, 0.0D, 0.0D);
            }
        }
    }

    private static int getPotionColorFromBottles(ItemStackHandler h) {
        for (int i = 0; i < 3; i++) {
            ItemStack s = h.getStackInSlot(i);
            if (!s.m_41619_()) {
                // The first bottle slot with a non-zero colour wins, scanning slots 0 to 2.
                int c = PotionUtils.m_43575_(s);
                if (c != 0) return c;
            }
        }
        return 0x7F3FBF; // fallback purple
    }

    private static Vec3 getBrewingParticlePos(Entity holder, ItemStack tablet) {
        // Where the brew "bubbles" should appear:
        // - For world item entities: above the item
        // - For holders: slightly forward, offset toward the hand holding the tablet
        if (holder instanceof ItemEntity itemEnt) {
            return itemEnt.m_20182_().m_82520_(0.0D, 0.45D, 0.0D);
        }

        // Minecraft yaw -> forward vector = (-sin(yaw), 0, cos(yaw))
        float yawDeg = holder.m_146908_();
        double yawRad = Math.toRadians(yawDeg);
        Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0D, Math.cos(yawRad));
        // Right vector = (-cos(yaw), 0, -sin(yaw))
        Vec3 right = new Vec3(-Math.cos(yawRad), 0.0D, -Math.sin(yawRad));

        // Fixed height above the holder's position, slightly forward.
        Vec3 base = holder.m_20182_().m_82520_(0.0D, 1.12D, 0.0D).m_82549_(forward.m_82490_(0.52D));

        if (holder instanceof Player p) {
            // This is a reference comparison, so only this exact stack object counts as held.
            boolean heldMain = p.m_21205_() == tablet;
            boolean heldOff = p.m_21206_() == tablet;
            if (heldMain || heldOff) {
                HumanoidArm mainArm = p.m_5737_();
                // The off hand sits opposite the main arm, so a tablet in a right-handed player's
                // off hand is offset to the left.
                boolean isRightHand = (heldMain ? (mainArm == HumanoidArm.RIGHT) : (mainArm != HumanoidArm.RIGHT));
                double side = isRightHand ? 0.24D : -0.24D;

                // Push it a bit further forward and to the side of the holding hand.
                return base.m_82549_(forward.m_82490_(0.10D)).m_82549_(right.m_82490_(side)).m_82520_(0.0D, 0.02D, 0.0D);
            }
        }

        // Other holders, or tablet not in hand: keep it in front of the holder
        return base.m_82520_(0.0D, 0.02D, 0.0D);
    }
}
