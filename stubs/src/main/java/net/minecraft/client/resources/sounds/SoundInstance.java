// Stand-in for Minecraft: a sound being played at a position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();
    double getX();
    double getY();
    double getZ();

    enum Attenuation { NONE, LINEAR }
}
