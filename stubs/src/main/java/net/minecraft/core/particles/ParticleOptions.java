// Stand-in for Minecraft: a particle to spawn (its type plus options).
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public interface ParticleOptions {
    ParticleType<?> getType();

    /** Host: the particle's id, e.g. "minecraft:portal". */
    default String writeToString() { return String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(getType())); }
}
