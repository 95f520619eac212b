/*
 * Registers the codec for a global loot modifier, so that Forge can decode loot-modifier JSON of
 * type "portabletablets:secret_plushie" into SecretPlushieLootModifier instances.
 */
package com.lorlalia.portabletablets.registry;

import com.mojang.serialization.Codec;
import com.lorlalia.portabletablets.loot.SecretPlushieLootModifier;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_CODECS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "portabletablets");

    /**
     * The supplier returns the class's existing static CODEC instead of building a new codec, so
     * both names refer to one object.
     */
    public static final RegistryObject<Codec<SecretPlushieLootModifier>> SECRET_PLUSHIE =
            LOOT_MODIFIER_CODECS.register("secret_plushie", () -> SecretPlushieLootModifier.CODEC);
}
