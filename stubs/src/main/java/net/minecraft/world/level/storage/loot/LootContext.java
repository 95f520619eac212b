// Stand-in for Minecraft: what a loot roll knows (its random source and, as Forge adds, the queried table id).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    /** Host: a context for rolling the given table. */
    public LootContext(RandomSource random, ResourceLocation queriedLootTableId) {
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public RandomSource m_230907_() { return random; }
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
