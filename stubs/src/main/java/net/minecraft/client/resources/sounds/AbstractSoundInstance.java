// Stand-in for Minecraft: a sound instance's plain state.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected float f_119573_ = 1f, f_119574_ = 1f;
    protected double f_119575_, f_119576_, f_119577_;
    protected boolean f_119578_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    /**
     * Ignores all three arguments, while Minecraft keeps the sound's id, source and random.
     */
    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
    }

    @Override public double getX() { return f_119575_; }
    @Override public double getZ() { return f_119577_; }
}
