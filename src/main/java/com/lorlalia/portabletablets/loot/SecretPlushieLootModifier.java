/*
 * Adds one extra ItemStack of ModItems.PIXIEFER to generated loot, as a Forge global loot modifier
 * whose only own setting, one_in, is read from JSON through CODEC. doApply returns the list
 * unchanged unless the queried table id is known, its m_135815_() string contains "chests/", and
 * the roll taken from the loot context's random source gives 0; only then does it append the item
 * to that same list and return it.
 */
package com.lorlalia.portabletablets.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.lorlalia.portabletablets.registry.ModItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class SecretPlushieLootModifier extends LootModifier {
    // --- CODEC (Forge's LootModifier uses codecs) ---
    public static final Codec<SecretPlushieLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
            .and(Codec.INT.fieldOf("one_in").orElse(1000).forGetter(m -> m.oneIn))
            .apply(inst, SecretPlushieLootModifier::new)
    );

    private final int oneIn;

    public SecretPlushieLootModifier(LootItemCondition[] conditionsIn, int oneIn) {
        super(conditionsIn);
        // A configured value of 0 or -5 becomes 1, so the roll below is always given a positive
        // oneIn.
        this.oneIn = Math.max(1, oneIn); // avoid zero
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Determine which loot table this is via context
        ResourceLocation tableId = context.getQueriedLootTableId();
        // Loot generated without a queried table id cannot be matched against chests/, so it is
        // left as is.
        if (tableId == null) return generatedLoot;

        // Only modify chests/* tables
        if (!tableId.m_135815_().contains("chests/")) return generatedLoot;

        // Roll 1-in-N
        RandomSource rs = context.m_230907_();
        if (rs.m_188503_(oneIn) != 0) return generatedLoot;

        // Add the secret plushie
        generatedLoot.add(new ItemStack(ModItems.PIXIEFER.get()));
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
