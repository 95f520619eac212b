// Stand-in for Minecraft: a sound being played at a position.
package net.minecraft.client.resources.sounds;


public interface SoundInstance {
    double getX();
    double getZ();

    enum Attenuation { LINEAR }
}
