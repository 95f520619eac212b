/*
 * Spawns decorative particles on the client for two kinds of tablet: portal-style particles around
 * ender chest tablets, and furnace-style particles around smelting tablets that still have burn
 * time. The tick handler throttles everything with one shared counter and tries held items before
 * scanning nearby dropped item entities. Each spawner emits from at most one source per call and
 * then stops. Positions come from the player's yaw and position or the item entity's position, and
 * random rolls thin the output.
 */
package com.lorlalia.portabletablets.client;

import com.lorlalia.portabletablets.PortableTablets;
import com.lorlalia.portabletablets.item.PortableMenuTabletItem;
import com.lorlalia.portabletablets.item.SmeltingTablet.SmeltingTabletItem;
import com.lorlalia.portabletablets.item.TabletMenuType;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PortableTablets.MODID, value = Dist.CLIENT)
public class TabletParticlesClient {

    private static final RandomSource RAND = RandomSource.m_216327_();
    private static final int SCAN_RADIUS = 12;
    private static final int MAX_ITEM_ENTITIES = 32;

    /**
     * Counts only ticks spent in a world and drives every throttle below through its remainder.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        tickCounter++;

        Level level = mc.f_91073_;
        Player player = mc.f_91074_;

        // 1) Held first (every 2 ticks)
        boolean didHeld = false;
        // On even ticks the main hand is tried first; the offhand is tried when the main hand is
        // not an ender chest tablet or its one-in-three roll fails.
        if (tickCounter % 2 == 0) {
            didHeld = spawnForHeld(level, player, player.m_21205_(), true)
                    || spawnForHeld(level, player, player.m_21206_(), false);
        }

        // 2) Only search for dropped if nothing held spawned
        if (!didHeld && tickCounter % 3 == 0) {
            // Odd multiples of 3 (3, 9, 15) always scan, since held spawning never runs on those
            // ticks; even ones (6, 12) scan only when held spawning produced nothing.
            spawnForDropped(level, player);
        }

        // --- Smelting tablet (furnace-lit) visuals ---
        float partialTick = Minecraft.m_91087_().m_91296_();
        // Furnace visuals are throttled independently of the ender chest ones, so both kinds can
        // appear on the same tick.
        if (tickCounter % 2 == 0) {
            spawnFurnaceIfActiveHeld(level, player, partialTick);
        }
        if (tickCounter % 3 == 0) {
            spawnFurnaceIfActiveDropped(level, player);
        }
    }

    // ====== Held attach ======
    private static boolean spawnForHeld(Level level, Player player, ItemStack stack, boolean mainHand) {
        if (!isEnderChestTablet(stack)) return false;
        if (RAND.m_188503_(3) != 0) return false;

        // The yaw gives a horizontal forward vector (-sin, cos) and a sideways one (cos, sin); at
        // yaw 0 the main-hand point lands 0.35 along +Z and 0.18 along +X, one block above the
        // player's position.
        double forward = 0.35;
        double side    = mainHand ? 0.18 : -0.18;

        double yawRad  = Math.toRadians(player.m_146908_());
        double fx = -Math.sin(yawRad), fz =  Math.cos(yawRad);
        double rx =  Math.cos(yawRad), rz =  Math.sin(yawRad);

        double baseX = player.m_20185_() + fx * forward + rx * side;
        double baseY = player.m_20186_() + 1.0;
        double baseZ = player.m_20189_() + fz * forward + rz * side;

        spawnVanillaEnderChestPortal(level, baseX, baseY, baseZ, RAND);
        return true;
    }

    // ====== Dropped fallback ======
    private static void spawnForDropped(Level level, Player player) {
        AABB box = player.m_20191_().m_82400_(SCAN_RADIUS);
        List<ItemEntity> items = level.m_45976_(ItemEntity.class, box);

        for (ItemEntity ie : items) {
            if (!isEnderChestTablet(ie.m_32055_())) continue;
            // A failed coin flip ends the scan instead of trying the next tablet, so only the
            // first matching item entity is ever considered.
            if (RAND.m_188503_(2) != 0) return; // sprinkle

            // Emit at the item's position
            double baseX = ie.m_20185_();
            double baseY = ie.m_20186_();
            double baseZ = ie.m_20189_();

            spawnVanillaEnderChestPortal(level, baseX, baseY, baseZ, RAND);
            return; // one source per tick is enough
        }
    }

    private static boolean isEnderChestTablet(ItemStack stack) {
        if (stack.m_41720_() instanceof PortableMenuTabletItem t) {
            return t.getType() == TabletMenuType.ENDERCHEST;
        }
        return false;
    }

    // ---------- Vanilla-style ender portal particles ----------
    // Emits 3 particles with:
    // pos: (x + 0.5 + 0.25*j, y + rand, z + 0.5 + 0.25*k) ; vel: (j*rand, (rand-0.5)*0.125, k*rand) ; j,k in {-1,1}
    private static void spawnVanillaEnderChestPortal(Level level, double baseX, double baseY, double baseZ, RandomSource rand) {
        for (int i = 0; i < 3; i++) {
            int j = rand.m_188503_(2) * 2 - 1; // -1 or 1
            int k = rand.m_188503_(2) * 2 - 1; // -1 or 1

            // The base is treated like a block corner, so particles cluster around base + 0.5:
            // with base (10, 64, 10), j = -1 and k = 1 give x 10.25, z 10.75 and y from 64 up to
            // 65.
            double px = baseX + 0.5D + 0.25D * j;
            double py = baseY + rand.m_188501_();
            double pz = baseZ + 0.5D + 0.25D * k;

            double vx = rand.m_188501_() * j;
            double vy = (rand.m_188501_() - 0.5D) * 0.125D;
            double vz = rand.m_188501_() * k;

            level.m_7106_(ParticleTypes.f_123760_, px, py, pz, vx, vy, vz);
        }
    }

    // place near a position in XZ plane relative to yawRad
    private static void spawnFurnaceParticlesFromPos(Level level, Vec3 base, float yawRad) {
        double fx = -Math.sin(yawRad);
        double fz = Math.cos(yawRad);

        double off = 0.18; // how far forward from the hand/item
        // One jitter value shifts X and Z together, moving the point up to 0.06 along a diagonal
        // rather than scattering it over a square.
        double jitter = (RAND.m_188500_() * 0.12 - 0.06);

        double x = base.f_82479_ + fx * off + jitter;
        double y = base.f_82480_ + (RAND.m_188500_() * 0.06);
        double z = base.f_82481_ + fz * off + jitter;

        // Both particle types spawn at the same point with zero velocity.
        level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0, 0.0, 0.0);
        level.m_7106_(ParticleTypes.f_175834_, x, y, z, 0.0, 0.0, 0.0);
    }

    private static void spawnFurnaceIfActiveHeld(Level level, Player player, float partialTick) {
        // Yaw is interpolated by partialTick between the player's two stored rotation values, then
        // converted to radians.
        float yawRad = (float) Math.toRadians(Mth.m_14179_(partialTick, player.f_20884_, player.f_20883_));

        // The main hand wins: when it holds a burning tablet the offhand is not checked that tick,
        // even if the coin flip fails.
        if (isFurnaceTabletActive(player.m_21205_())) {
            if (RAND.m_188503_(2) != 0) return;
            Vec3 pos = getHandWorldPos(player, true, partialTick);
            spawnFurnaceParticlesFromPos(level, pos, yawRad);
            return;
        }
        if (isFurnaceTabletActive(player.m_21206_())) {
            if (RAND.m_188503_(2) != 0) return;
            Vec3 pos = getHandWorldPos(player, false, partialTick);
            spawnFurnaceParticlesFromPos(level, pos, yawRad);
        }
    }

    private static void spawnFurnaceIfActiveDropped(Level level, Player player) {
        AABB box = player.m_20191_().m_82400_(SCAN_RADIUS);
        List<ItemEntity> items = level.m_45976_(ItemEntity.class, box);
        for (ItemEntity ie : items) {
            ItemStack st = ie.m_32055_();
            if (!isFurnaceTabletActive(st)) continue;
            if (RAND.m_188503_(2) != 0) return;

            // spawn just above the item entity
            Vec3 base = new Vec3(ie.m_20185_(), ie.m_20186_() + 0.2, ie.m_20189_());
            // The offset direction follows the player's yaw, not anything about the dropped item.
            float yawRad = (float) Math.toRadians(player.f_20883_);
            spawnFurnaceParticlesFromPos(level, base, yawRad);
            return;
        }
    }

    private static boolean isFurnaceTabletActive(ItemStack stack) {
        // Only SmeltingTabletItem stacks with a positive burn time count as lit; zero burn time
        // spawns nothing.
        return (stack.m_41720_() instanceof SmeltingTabletItem)
                && SmeltingTabletItem.getBurnTime(stack) > 0;
    }

    // ---------- Helpers: hand world pos ----------
    private static Vec3 getHandWorldPos(Player player, boolean mainHand, float partialTick) {
        Vec3 hand = player.m_7398_(partialTick);
        if (!mainHand) {
            // shift a bit across the body for the offhand
            float yaw = (Mth.m_14179_(partialTick, player.f_20884_, player.f_20883_)) * 0.017453292F; // rad
            Vec3 right = new Vec3(Mth.m_14089_(yaw), 0, Mth.m_14031_(yaw));
            hand = hand.m_82546_(right.m_82490_(0.35));
        }
        // lower a touch
        hand = hand.m_82520_(0.0, -0.12, 0.0);
        return hand;
    }
}
