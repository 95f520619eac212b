// Stand-in for Minecraft: the vanilla particle types the mod spawns, registered under their vanilla ids.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Each type here is built with no arguments, unlike Minecraft, where a particle type also carries
 * an override-limiter flag and a codec for its options.
 */
public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = reg("block", new ParticleType<>());
    public static final SimpleParticleType f_123796_ = simple("cloud");
    public static final SimpleParticleType f_123797_ = simple("crit");
    public static final SimpleParticleType f_123809_ = simple("enchant");
    public static final SimpleParticleType f_123811_ = simple("entity_effect");
    public static final SimpleParticleType f_123758_ = simple("note");
    public static final SimpleParticleType f_123759_ = simple("poof");
    public static final SimpleParticleType f_123760_ = simple("portal");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_175830_ = simple("electric_spark");
    public static final SimpleParticleType f_175834_ = simple("small_flame");


    private static SimpleParticleType simple(String id) { return reg(id, new SimpleParticleType()); }

    private static <T extends ParticleType<?>> T reg(String id, T type) { return BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation(id), type); }
}
