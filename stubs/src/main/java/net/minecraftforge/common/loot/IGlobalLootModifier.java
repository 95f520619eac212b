// Stand-in for Forge: a data-driven change applied to every generated loot list.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** The "conditions" array; no condition types are stood in, so only an empty array decodes. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> json instanceof JsonArray a && a.isEmpty()
            ? DataResult.success(new LootItemCondition[0]) : DataResult.error(() -> "Unsupported loot conditions: " + json);

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
