// Stand-in for Minecraft: a registered particle type.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
