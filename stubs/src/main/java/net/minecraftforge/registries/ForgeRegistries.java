// Stand-in for Forge: the Forge views of the registries, plus Forge's own loot modifier serializer registry.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(BuiltInRegistries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(BuiltInRegistries.ITEM);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>(BuiltInRegistries.MENU);
    /** Host: loot modifier codecs by their JSON "type". */
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            new ForgeRegistry<>(BuiltInRegistries.add(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));


    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "global_loot_modifier_serializers"));

    }

    /** The registry filed under a key (vanilla or Forge). */
    @SuppressWarnings("unchecked")
    static Registry<Object> lookup(ResourceKey<?> key) {
        Registry<Object> r = (Registry<Object>) BuiltInRegistries.REGISTRY.get(key.location());
        if (r == null) throw new IllegalArgumentException("No registry " + key.location());
        return r;
    }
}
