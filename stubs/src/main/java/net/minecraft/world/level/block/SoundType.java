// Stand-in for Minecraft: a block's sound group (volume and pitch; no sounds are heard here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56745_ = new SoundType(1.0F, 1.0F);

    public SoundType(float volume, float pitch) { }
}
