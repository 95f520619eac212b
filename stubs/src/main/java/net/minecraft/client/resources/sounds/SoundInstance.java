// Stand-in for Minecraft: a sound being played at a position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();
    SoundSource getSource();
    float getVolume();
    double getX();
    double getY();
    double getZ();

    enum Attenuation { NONE, LINEAR }
}
