/*
 * Tracks jukebox tablets that are switched on, whether carried in a player's inventory, lying as
 * item entities or set in item frames, and drives their playback on each level tick. Join and
 * frame-interaction events, plus a periodic rescan around players, register dropped and framed
 * tablets by entity id. Each tick, tickTablet reports emitter changes, spawns note particles while
 * the stored disc's length has not run out, and otherwise starts the next disc from the tablet's
 * own item handler, writing sound id, start time and length onto the stack. Start and stop packets
 * go to clients tracking the emitter, and the stop helpers clear LAST_EMITTER and NEXT_NOTE_TICK.
 */
package com.lorlalia.portabletablets.item.JukeboxTablet;

import com.lorlalia.portabletablets.network.ModNetworking;
import com.lorlalia.portabletablets.network.StartTabletRecordS2C;
import com.lorlalia.portabletablets.network.StopTabletRecordS2C;
import com.lorlalia.portabletablets.network.UpdateTabletEmitterS2C;
import com.lorlalia.portabletablets.registry.ModItems;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.PacketDistributor;

/**
 * Forge bus subscriber. All state here is static, server-side, and keyed by tablet UUID, by
 * entity network id, or by level.
 */
@Mod.EventBusSubscriber
public class JukeboxTabletPlaybackManager {

    /**
     * Entity id that last played each tablet. A missing entry makes tickTablet send a start to the
     * current emitter's trackers, and a differing one makes it send an emitter update. Entries are
     * removed by sendStop and forceStopForEmitter.
     */
    private static final Map<UUID, Integer> LAST_EMITTER = new HashMap<>();

    /**
     * Ids of item entities that held a switched-on tablet when added. tickDropped prunes an entry
     * once its entity is gone or its tablet is off.
     */
    private static final Set<Integer> ACTIVE_DROPPED = new HashSet<>();
    /**
     * Ids of frames holding a switched-on tablet. updateFrameActive adds and removes them, and
     * tickFrames also prunes them.
     */
    private static final Set<Integer> ACTIVE_FRAMES = new HashSet<>();

    /**
     * Earliest game time at which each tablet may spawn its next burst of notes. An absent entry
     * reads as 0, so the first burst goes out at once.
     */
    private static final Map<UUID, Long> NEXT_NOTE_TICK = new HashMap<>();

    /**
     * The game time of each level's last rescan. All levels read the same game time, so each
     * keeps its own; a level not yet rescanned counts from 0, so its first rescan runs once game
     * time reaches 20.
     */
    private static final Map<ResourceKey<Level>, Long> LAST_RESCAN = new HashMap<>();
    private static final int RESCAN_INTERVAL = 20;
    /**
     * Passed to m_82400_ on each player's bounding box to size the rescan area.
     */
    private static final int RESCAN_RADIUS = 96;

    // Track dropped or framed tablets that join the world
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent e) {
        // Levels with f_46443_ set are ignored here, as in every handler of this class.
        if (e.getLevel().f_46443_) return;

        if (e.getEntity() instanceof ItemEntity itemEnt) {
            ItemStack s = itemEnt.m_32055_();
            // Only a tablet that is already on counts here. One switched on later is picked up by
            // rescanDroppedTablets if dropped, or by onFrameInteract if framed.
            if (s.m_150930_(ModItems.JUKEBOX_TABLET.get()) && JukeboxTabletItem.isOn(s)) {
                ACTIVE_DROPPED.add(itemEnt.m_19879_());
            }
        }

        if (e.getEntity() instanceof ItemFrame frame) {
            ItemStack s = frame.m_31822_();
            if (s.m_150930_(ModItems.JUKEBOX_TABLET.get()) && JukeboxTabletItem.isOn(s)) {
                ACTIVE_FRAMES.add(frame.m_19879_());
            }
        }
    }

    @SubscribeEvent
    public static void onFrameInteract(PlayerInteractEvent.EntityInteractSpecific e) {
        if (e.getLevel().f_46443_) return;
        if (e.getTarget() instanceof ItemFrame frame) {
            ServerLevel level = (ServerLevel) e.getLevel();
            // Deferred through the server's executor so updateFrameActive reads the frame's stack
            // after this interaction has been handled, not before.
            level.m_7654_().execute(() -> updateFrameActive(frame));
        }
    }

    /**
     * A frame that now holds a switched-on tablet is added. Anything else, such as an emptied
     * frame or a switched-off tablet, removes the id, so tickFrames stops visiting it.
     */
    private static void updateFrameActive(ItemFrame frame) {
        ItemStack stack = frame.m_31822_();
        if (stack.m_150930_(ModItems.JUKEBOX_TABLET.get()) && JukeboxTabletItem.isOn(stack)) {
            ACTIVE_FRAMES.add(frame.m_19879_());
        } else {
            ACTIVE_FRAMES.remove(frame.m_19879_());
        }
    }

    // Sync on tracking
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking e) {
        // Sends only the new listener a start packet carrying the stored start time rather than
        // the current time, so its playback lines up with the other listeners.
        if (!(e.getEntity() instanceof ServerPlayer listener)) return;
        if (!(listener.m_9236_() instanceof ServerLevel level)) return;

        Entity target = e.getTarget();

        // A target of any other type keeps the empty stack and fails the check below.
        ItemStack tablet = ItemStack.f_41583_;
        if (target instanceof ServerPlayer sp) tablet = findTabletAnywhere(sp);
        else if (target instanceof ItemEntity itemEnt) tablet = itemEnt.m_32055_();
        else if (target instanceof ItemFrame frame) tablet = frame.m_31822_();

        if (tablet.m_41619_() || !tablet.m_150930_(ModItems.JUKEBOX_TABLET.get())) return;
        if (!JukeboxTabletItem.isOn(tablet)) return;

        String sid = JukeboxTabletItem.getSoundId(tablet);
        // A tablet that is on but has no stored sound id sends nothing.
        if (sid == null || sid.isEmpty()) return;

        UUID tabletId = JukeboxTabletItem.getTabletId(tablet);
        ResourceLocation soundId = ResourceLocation.parse(sid);
        int emitterId = target.m_19879_();
        long started = JukeboxTabletItem.getStartedTime(tablet);

        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> listener),
                new StartTabletRecordS2C(tabletId, emitterId, soundId, started));
    }

    @SubscribeEvent
    public static void onStopTracking(PlayerEvent.StopTracking e) {
        if (!(e.getEntity() instanceof ServerPlayer listener)) return;

        e.getTarget();
    }

    // Manager tick
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent e) {
        // Work happens once per level per tick, in the END phase only.
        if (e.phase != TickEvent.Phase.END) return;
        if (e.level.f_46443_) return;
        ServerLevel level = (ServerLevel) e.level;

        long now = level.m_46467_();

        // Example: with LAST_RESCAN at 100 for this level, the next rescan runs once game time
        // reaches 120.
        if (now - LAST_RESCAN.getOrDefault(level.m_46472_(), 0L) >= RESCAN_INTERVAL) {
            LAST_RESCAN.put(level.m_46472_(), now);
            rescanDroppedTablets(level);
        }

        // Each player in this level is the emitter for the tablet findTabletAnywhere returns. A
        // tablet that is found but switched off gets a stop on every tick it stays off.
        for (ServerPlayer player : level.m_6907_()) {
            ItemStack tablet = findTabletAnywhere(player);

            if (tablet.m_41619_()) continue;

            if (!JukeboxTabletItem.isOn(tablet)) {
                sendStop(player, tablet, player.m_19879_());
                continue;
            }

            tickTablet(level, tablet, player, player.m_19879_());
        }


        tickDropped(level);

        tickFrames(level);
    }

    // Reconfirm dropped registry
    private static void rescanDroppedTablets(ServerLevel level) {
        for (ServerPlayer sp : level.m_6907_()) {
            AABB box = sp.m_20191_().m_82400_(RESCAN_RADIUS);
            for (ItemEntity itemEnt : level.m_45976_(ItemEntity.class, box)) {
                ItemStack s = itemEnt.m_32055_();
                if (s.m_150930_(ModItems.JUKEBOX_TABLET.get()) && JukeboxTabletItem.isOn(s)) {
                    // Re-adding an id already in the set has no effect. Switched-off tablets are
                    // not removed here; tickDropped removes them.
                    ACTIVE_DROPPED.add(itemEnt.m_19879_());
                }
            }
        }
    }

    private static void tickDropped(ServerLevel level) {
        Iterator<Integer> it = ACTIVE_DROPPED.iterator();
        while (it.hasNext()) {
            int entId = it.next();
            Entity ent = level.m_6815_(entId);
            // Entity ids are shared by all levels, so an id another level holds is left to it.
            if (ent == null && heldByOtherLevel(level, entId)) continue;

            // An entry whose entity is found in no level, is not an ItemEntity, or has m_213877_
            // set is dropped without any stop packet.
            if (!(ent instanceof ItemEntity itemEnt) || itemEnt.m_213877_()) {
                it.remove();
                continue;
            }

            ItemStack tablet = itemEnt.m_32055_();
            // A stack that is no longer a switched-on tablet gets a stop broadcast through the
            // level overload of sendStop and leaves the set.
            if (!tablet.m_150930_(ModItems.JUKEBOX_TABLET.get()) || !JukeboxTabletItem.isOn(tablet)) {
                sendStop(level, tablet, itemEnt.m_19879_());
                it.remove();
                continue;
            }

            tickTablet(level, tablet, itemEnt, itemEnt.m_19879_());
        }
    }

    private static boolean heldByOtherLevel(ServerLevel level, int entId) {
        // Looks up the id in every level of the server except this one. This runs for each
        // registered id that this level cannot find.
        for (ServerLevel other : level.m_7654_().m_129785_()) {
            if (other != level && other.m_6815_(entId) != null) return true;
        }
        return false;
    }

    private static void tickFrames(ServerLevel level) {
        Iterator<Integer> it = ACTIVE_FRAMES.iterator();
        while (it.hasNext()) {
            int entId = it.next();
            Entity ent = level.m_6815_(entId);
            if (ent == null && heldByOtherLevel(level, entId)) continue;

            if (!(ent instanceof ItemFrame frame) || frame.m_213877_()) {
                it.remove();
                continue;
            }

            ItemStack tablet = frame.m_31822_();
            if (!tablet.m_150930_(ModItems.JUKEBOX_TABLET.get()) || !JukeboxTabletItem.isOn(tablet)) {
                sendStop(level, tablet, frame.m_19879_());
                it.remove();
                continue;
            }

            tickTablet(level, tablet, frame, frame.m_19879_());
        }
    }

    /**
     * Advances one tablet for one tick with the given emitter. It first does emitter bookkeeping,
     * then either spawns notes for the current song or moves on to the next disc.
     */
    private static void tickTablet(ServerLevel level, ItemStack tablet, Entity sourceEntity, int emitterId) {
        UUID tabletId = JukeboxTabletItem.getTabletId(tablet);

        Integer lastEmitter = LAST_EMITTER.get(tabletId);
        // This is the first tick since the tablet started playing or since a stop cleared its
        // entry. The current emitter's trackers get a start for the stored song, using its
        // original start time.
        if (lastEmitter == null) {
            LAST_EMITTER.put(tabletId, emitterId);
            maybeStartOrUpdateForTrackers(level, tablet, tabletId, emitterId);
        } else if (lastEmitter != emitterId) {
            LAST_EMITTER.put(tabletId, emitterId);

            Entity oldEnt = level.m_6815_(lastEmitter);
            Entity newEnt = level.m_6815_(emitterId);
            if (oldEnt != null) {
                ModNetworking.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> oldEnt),
                        new UpdateTabletEmitterS2C(tabletId, emitterId));
            }
            if (newEnt != null) {
                ModNetworking.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> newEnt),
                        new UpdateTabletEmitterS2C(tabletId, emitterId));
            }
        }

        String sid = JukeboxTabletItem.getSoundId(tablet);
        long started = JukeboxTabletItem.getStartedTime(tablet);
        int len = JukeboxTabletItem.getLengthTicks(tablet);
        long now = level.m_46467_();

        // A song counts only if it has a non-empty id, a positive length and a positive start
        // time. Cleared stacks fail this check and fall through to startNextDisc.
        boolean hasSong = sid != null && !sid.isEmpty() && len > 0 && started > 0;

        if (hasSong) {
            long elapsed = now - started;
            // Example: with started 1000 and len 3700, notes spawn through game time 4699. At 4700
            // elapsed equals len, and the next disc is chosen.
            if (elapsed < len) {
                // Disc playing so we spawn music note particles
                spawnJukeboxNoteParticles(level, tabletId, sourceEntity, tablet, now);
                return;
            }
        }

        startNextDisc(level, tablet, sourceEntity, emitterId, tabletId);
    }

    private static void spawnJukeboxNoteParticles(ServerLevel level, UUID tabletId, Entity emitter, ItemStack tablet, long now) {
        // Only spawn for recognized sources
        if (!shouldSpawnParticlesForEmitter(tabletId, emitter)) return;

        // Throttles each tablet to one burst every 10 ticks. A missing entry reads as 0, so the
        // first burst is never delayed.
        long next = NEXT_NOTE_TICK.getOrDefault(tabletId, 0L);
        if (now < next) return;

        // Spawn every 10 ticks
        NEXT_NOTE_TICK.put(tabletId, now + 10);

        Vec3 pos = getNoteParticlePos(level, emitter, tablet);

        RandomSource r = level.f_46441_;
        int count = 2 + r.m_188503_(3);
        for (int i = 0; i < count; i++) {
            // Each particle is scattered around pos, by factor 0.25 horizontally and up to 0.15
            // upward.
            double x = pos.f_82479_ + (r.m_188500_() - 0.5) * 0.25;
            double y = pos.f_82480_ + r.m_188500_() * 0.15;
            double z = pos.f_82481_ + (r.m_188500_() - 0.5) * 0.25;

            double note = (double)r.m_188503_(25) / 24.0;
            level.m_8767_(ParticleTypes.f_123758_, x, y, z, 1, 0.0, 0.0, 0.0, note);
        }
    }

    /**
     * Players count only while they hold this same tablet, matched by tablet id, in either hand. A
     * player's tablet sitting in another inventory slot still plays but shows no notes. Any other
     * entity type returns false.
     */
    private static boolean shouldSpawnParticlesForEmitter(UUID tabletId, Entity emitter) {
        // Dropped tablets spawn particles.
        if (emitter instanceof ItemEntity) return true;
        // Item frame tablets spawn particles.
        if (emitter instanceof ItemFrame) return true;

        // Player held tablets spawn particles
        if (emitter instanceof ServerPlayer p) {
            ItemStack main = p.m_21205_();
            if (main.m_150930_(ModItems.JUKEBOX_TABLET.get()) && JukeboxTabletItem.getTabletId(main).equals(tabletId)) return true;
            ItemStack off = p.m_21206_();
            if (off.m_150930_(ModItems.JUKEBOX_TABLET.get()) && JukeboxTabletItem.getTabletId(off).equals(tabletId)) return true;
            return false;
        }

        return false;
    }

    private static Vec3 getNoteParticlePos(ServerLevel level, Entity emitter, ItemStack tablet) {
        // Dropped tablet
        if (emitter instanceof ItemEntity itemEnt) {
            // Slightly above the item
            return itemEnt.m_20182_().m_82520_(0.0, 0.45, 0.0);
        }

        // Item frame tablet
        if (emitter instanceof ItemFrame frame) {
            // Lifts the base 0.35 above the frame, then shifts it 0.18 along the x and z
            // components of the frame's Direction.
            Direction dir = frame.m_6350_();
            Vec3 base = frame.m_20182_().m_82520_(0.0, 0.35, 0.0);
            // Pull slightly outward
            return base.m_82520_(dir.m_122429_() * 0.18, 0.05, dir.m_122431_() * 0.18);
        }

        // Tablet carried by an entity
        float yawDeg = emitter.m_146908_();
        // Example: at yaw 0, forward is (0,0,1) and left is (1,0,0). At yaw 90, forward is
        // (-1,0,0) and left is (0,0,1).
        double yawRad = Math.toRadians(yawDeg);

        // Forward direction
        Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0, Math.cos(yawRad));
        // Left direction
        Vec3 left = new Vec3(Math.cos(yawRad), 0.0, Math.sin(yawRad));

        // Approx chest height, slightly in front
        Vec3 base = emitter.m_20182_().m_82520_(0.0, 1.15, 0.0).m_82549_(forward.m_82490_(0.45));

        // If held put note particles nearer
        if (emitter instanceof Player p) {
            // These are reference comparisons, so only the exact stack object in a hand matches,
            // not an equal copy.
            boolean heldMain = p.m_21205_() == tablet;
            boolean heldOff = p.m_21206_() == tablet;
            if (heldMain || heldOff) {
                boolean isRightHand = true;
                HumanoidArm mainArm = p.m_5737_();
                // A main-hand tablet sits on the main arm's side, and an off-hand tablet on the
                // other side. Example: with the main arm RIGHT and the tablet in the off hand,
                // isRightHand is false and side is +0.21.
                if (heldMain) {
                    isRightHand = (mainArm == HumanoidArm.RIGHT);
                } else {
                    isRightHand = (mainArm != HumanoidArm.RIGHT);
                }

                // Negative for the right hand, because the left vector points to the entity's left.
                double side = isRightHand ? -0.21 : 0.21;
                // From base, moves 0.2 further forward, shifts sideways by side, and raises 0.02.
                return base.m_82549_(forward.m_82490_(0.2)).m_82549_(left.m_82490_(side)).m_82520_(0.0, 0.02, 0.0);
            }
        }

        return base.m_82520_(0.0, 0.02, 0.0);
    }

    private static void startNextDisc(ServerLevel level, ItemStack tablet, Entity sourceEntity, int emitterId, UUID tabletId) {
        // Does nothing for stacks without an item handler capability.
        tablet.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(h -> {

            int last = JukeboxTabletItem.getLockedSlot(tablet);
            int chosenSlot = chooseNextDiscSlot(h, last);

            // With no disc in any slot, a stop goes to the emitter's trackers. The song fields are
            // then cleared, so later ticks fail hasSong and come back here.
            if (chosenSlot < 0) {
                sendStop(sourceEntity, tablet, emitterId);
                JukeboxTabletItem.setSoundId(tablet, "");
                JukeboxTabletItem.setStartedTime(tablet, 0);
                JukeboxTabletItem.setLengthTicks(tablet, 0);
                JukeboxTabletItem.clearLockedSlot(tablet);
                return;
            }

            ItemStack disc = h.getStackInSlot(chosenSlot);

            if (!(disc.m_41720_() instanceof RecordItem record)) return;

            // The chosen slot is locked before the new song's fields are written. That slot
            // becomes the starting point for the next call to chooseNextDiscSlot.
            JukeboxTabletItem.setLockedSlot(tablet, chosenSlot);

            ResourceLocation soundId = record.m_43051_().m_11660_();
            int len = record.m_43036_();
            long started = level.m_46467_();

            JukeboxTabletItem.setSoundId(tablet, soundId.toString());
            JukeboxTabletItem.setStartedTime(tablet, started);
            JukeboxTabletItem.setLengthTicks(tablet, len);

            ModNetworking.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sourceEntity),
                    new StartTabletRecordS2C(tabletId, emitterId, soundId, started));
        });
    }

    /**
     * Searches round-robin, first from the slot after lastSlot to the end, then from 0 through
     * lastSlot. A disc therefore repeats only when it is the only one. Example: discs in slots 2
     * and 5 with lastSlot 5 gives 2. A negative lastSlot is clamped to -1, so the first loop
     * starts at 0 and the second loop is empty.
     */
    private static int chooseNextDiscSlot(IItemHandler h, int lastSlot) {
        int start = Math.max(-1, lastSlot);

        for (int i = start + 1; i < h.getSlots(); i++) {
            ItemStack s = h.getStackInSlot(i);
            if (s.m_41720_() instanceof RecordItem) return i;
        }

        for (int i = 0; i <= start; i++) {
            ItemStack s = h.getStackInSlot(i);
            if (s.m_41720_() instanceof RecordItem) return i;
        }

        return -1;
    }

    private static void maybeStartOrUpdateForTrackers(ServerLevel level, ItemStack tablet, UUID tabletId, int emitterId) {
        String sid = JukeboxTabletItem.getSoundId(tablet);
        // With no stored song nothing is sent; tickTablet then starts a disc through startNextDisc
        // on the same tick.
        if (sid == null || sid.isEmpty()) return;

        ResourceLocation soundId = ResourceLocation.parse(sid);
        long started = JukeboxTabletItem.getStartedTime(tablet);
        Entity emitter = level.m_6815_(emitterId);
        ModNetworking.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> emitter),
                new StartTabletRecordS2C(tabletId, emitterId, soundId, started));
    }

    private static void sendStop(Entity emitterEntity, ItemStack tablet, int emitterId) {
        UUID tabletId = JukeboxTabletItem.getTabletId(tablet);

        // Reaches only clients tracking this emitter, plus the emitter itself if it is a player.
        ModNetworking.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> emitterEntity),
                new StopTabletRecordS2C(tabletId));

        LAST_EMITTER.remove(tabletId);
        NEXT_NOTE_TICK.remove(tabletId);
    }

    private static void sendStop(ServerLevel level, ItemStack tablet, int emitterId) {
        UUID tabletId = JukeboxTabletItem.getTabletId(tablet);

        // Unlike the entity overload, this broadcasts the stop to every connected client.
        ModNetworking.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new StopTabletRecordS2C(tabletId));

        LAST_EMITTER.remove(tabletId);
        NEXT_NOTE_TICK.remove(tabletId);
    }

    private static ItemStack findTabletAnywhere(ServerPlayer p) {
        // The off hand is checked first, then the slots of m_150109_ in order. The first tablet
        // found wins, so with two tablets only one is ticked.
        ItemStack off = p.m_21206_();
        if (off.m_150930_(ModItems.JUKEBOX_TABLET.get())) return off;

        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            ItemStack s = p.m_150109_().m_8020_(i);
            if (s.m_150930_(ModItems.JUKEBOX_TABLET.get())) return s;
        }

        return ItemStack.f_41583_;
    }

    /**
     * Unlike sendStop, this leaves the note timer in place.
     */
    public static void forceStopForEmitter(Entity emitterEntity, ItemStack tablet) {
        UUID tabletId = JukeboxTabletItem.getTabletId(tablet);

        ModNetworking.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> emitterEntity),
                new StopTabletRecordS2C(tabletId));

        // With the LAST_EMITTER entry gone, the tablet's next tick resends a start to its trackers
        // if a song is still stored on the stack.
        LAST_EMITTER.remove(tabletId);
    }
}
