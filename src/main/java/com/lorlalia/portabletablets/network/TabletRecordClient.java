package com.lorlalia.portabletablets.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

/**
 * Keeps at most one following sound per tablet UUID.
 */
public class TabletRecordClient {

    // key by tablet UUID so one tablet has one sound
    private static final Map<UUID, TabletFollowSound> ACTIVE = new HashMap<>();

    public static void start(UUID tabletId, int emitterEntityId, ResourceLocation soundId, long startedGameTime) {
        TabletFollowSound inst = ACTIVE.get(tabletId);
        // The same play (same tablet, sound and start time, sent again for a new tracker) only
        // retargets the running instance, so playback is not restarted.
        if (inst != null && inst.soundId.equals(soundId) && inst.startedGameTime == startedGameTime) {
            inst.setEmitter(emitterEntityId);
            return;
        }
        // Otherwise replace: a new start time is a new play, even of the same sound
        stop(tabletId);
        SoundEvent ev = SoundEvent.m_262824_(soundId);
        inst = new TabletFollowSound(ev, tabletId, soundId, emitterEntityId, startedGameTime);
        ACTIVE.put(tabletId, inst);
        Minecraft.m_91087_().m_91106_().m_120367_(inst);
    }

    public static void updateEmitter(UUID tabletId, int emitterEntityId) {
        TabletFollowSound inst = ACTIVE.get(tabletId);
        // If no sound is active for this tablet, the update is dropped.
        if (inst != null) inst.setEmitter(emitterEntityId);
    }

    public static void stop(UUID tabletId) {
        // Removing first makes repeated stop calls, including the one made from tick, do nothing.
        TabletFollowSound inst = ACTIVE.remove(tabletId);
        if (inst != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(inst);
        }
    }

    public static class TabletFollowSound extends AbstractTickableSoundInstance {
        private final Minecraft mc = Minecraft.m_91087_();
        private final UUID tabletId;
        public final ResourceLocation soundId;

        // we follow this entity
        private int emitterEntityId;

        // server game time when the record started
        private long startedGameTime;

        public TabletFollowSound(SoundEvent ev,
                                 UUID tabletId,
                                 ResourceLocation soundId,
                                 int emitterEntityId,
                                 long startedGameTime) {
            super(ev, SoundSource.RECORDS, RandomSource.m_216327_());
            this.tabletId = tabletId;
            this.soundId = soundId;
            this.emitterEntityId = emitterEntityId;
            this.startedGameTime = startedGameTime;

            this.f_119578_ = false;                     // no looping
            this.f_119573_ = 4.0f;                      // volume
            this.f_119574_ = 1.0f;                      // pitch
            this.f_119580_ = SoundInstance.Attenuation.LINEAR; // distance falloff
        }

        // allow runtime updates from packets
        public void setEmitter(int id) { this.emitterEntityId = id; }
        public void setStartedGameTime(long t) { this.startedGameTime = t; }

        private int missingTicks = 0;
        /**
         * The sound stops on the 21st consecutive tick without an emitter.
         */
        private static final int MISSING_GRACE = 20; // ~1 second @ 20 tps

        @Override
        public void m_7788_() {
            var level = mc.f_91073_;
            // With no level, the sound stops immediately and no grace period applies.
            if (level == null) { TabletRecordClient.stop(tabletId); return; }

            Entity e = level.m_6815_(emitterEntityId);

            // Only stop if missing for several consecutive ticks
            if (e == null || e.m_213877_()) {
                if (++missingTicks > MISSING_GRACE) {
                    TabletRecordClient.stop(tabletId);
                }
                // While the emitter is missing, the position is not updated, so the sound stays
                // where the emitter was last seen.
                return;
            }

            // Any tick that finds the emitter resets the grace count.
            missingTicks = 0;
            this.f_119575_ = e.m_20185_();
            this.f_119576_ = e.m_20186_();
            this.f_119577_ = e.m_20189_();
        }
    }
}
