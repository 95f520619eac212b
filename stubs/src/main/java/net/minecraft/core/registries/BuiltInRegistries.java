// Stand-in for Minecraft: the built-in registries; REGISTRY holds them all by their key's location.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Each registry here starts with only what stub classes register into it, unlike Minecraft, whose
 * bootstrap fills the registries with vanilla entries and then freezes them.
 */
public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(new ResourceLocation("root")));
    public static final Registry<Block> BLOCK = add(Registries.BLOCK);
    public static final Registry<Item> ITEM = add(Registries.ITEM);
    public static final Registry<MenuType<?>> MENU = add(Registries.MENU);
    public static final Registry<Enchantment> f_256876_ = add(Registries.ENCHANTMENT);
    public static final Registry<Potion> POTION = add(Registries.POTION);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = add(Registries.PARTICLE_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.f_279569_);


    /** Host: creates a registry and files it under its key in REGISTRY. */
    public static <T> Registry<T> add(ResourceKey<? extends Registry<T>> key) { return REGISTRY.register(key.location(), new Registry<>(key)); }
}
