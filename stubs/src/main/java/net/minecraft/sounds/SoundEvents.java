// Stand-in for Minecraft: the vanilla sounds the mod plays, with vanilla ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11747_ = of("block.chest.close");
    public static final SoundEvent f_11749_ = of("block.chest.open");
    public static final SoundEvent f_11796_ = of("block.dispenser.dispense");
    public static final SoundEvent f_11887_ = of("block.enchantment_table.use");
    public static final SoundEvent f_11907_ = of("block.furnace.fire_crackle");


    /**
     * Builds the event without registering it, unlike vanilla, which registers each sound.
     */
    private static SoundEvent of(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }
}
