/*
 * Checks the pixiefer block, the loot modifier that hands it out and the mixin that filters its
 * id. Placement goes through PixieferRun.useOnTop against a stone block, and loot goes through
 * PixieferRun.loot over seeded rolls. The id filter goes through PixieferRun.suggest, with the
 * mixin config read from the classpath.
 */
package com.lorlalia.portabletablets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlalia.portabletablets.example.Example;
import com.lorlalia.portabletablets.example.runs.PixieferRun;
import com.lorlalia.portabletablets.mixin.ItemParserMixin;
import com.lorlalia.portabletablets.registry.ModBlocks;
import com.lorlalia.portabletablets.registry.ModItems;

import java.io.InputStreamReader;
import java.util.List;
import java.util.function.Function;
import java.util.stream.LongStream;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PixieferJobTest {
    @Test
    void thePixieferPlacesItsBlockFacingThePlayer() throws Exception {
        Example game = Example.boot();
        BlockPos stone = new BlockPos(0, 0, -2), above = stone.relative(Direction.UP);
        game.level.setBlock(stone, Blocks.f_50069_.m_49966_(), 3);
        // With yaw 180 the placed block is expected to face SOUTH.
        game.player.setYRot(180);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PIXIEFER.get(), 2));
        PixieferRun.useOnTop(game, stone);
        BlockState placed = game.level.getBlockState(above);
        assertSame(ModBlocks.PIXIEFER.get(), placed.getBlock());
        assertEquals(Direction.SOUTH, placed.getValue(HorizontalDirectionalBlock.f_54117_));
        AABB box = placed.getShape(game.level, above).boxes.get(0);
        // The box bounds are scaled by 16 into sixteenths: 4 to 12 on both horizontal axes and 0
        // to 14 high.
        assertArrayEquals(new double[] {4, 0, 4, 12, 14, 12},
                new double[] {box.minX * 16, box.minY * 16, box.minZ * 16, box.maxX * 16, box.maxY * 16, box.maxZ * 16});
    }

    @Test
    void theLootModifierAddsOnePixieferToChestLootOnAOneInNRoll() throws Exception {
        Example.boot();
        String chest = "minecraft:chests/simple_dungeon";
        // Replays the roll for each seed from 0 to 4999: a source seeded with it that yields 0
        // from the call with bound 1000 marks a seed the modifier must hit.
        List<Long> expected = LongStream.range(0, 5000).filter(seed -> {
            RandomSource r = RandomSource.m_216327_();
            r.m_188584_(seed);
            return r.m_188503_(1000) == 0;
        }).boxed().toList();
        // Guards against both sides agreeing on an empty list.
        assertFalse(expected.isEmpty());
        // The loaded modifier and one decoded without one_in must hit the same seeds; a loot list
        // of size 2 means the base item plus one pixiefer.
        for (IGlobalLootModifier m : List.of(Example.lootModifiers.get(0), PixieferRun.decode("{\"conditions\":[]}")))
            assertEquals(expected, LongStream.range(0, 5000).filter(s -> PixieferRun.loot(m, chest, s).size() == 2).boxed().toList());

        // one_in 1 adds on every roll; with seed 3 the chest gives one dirt and then one pixiefer.
        IGlobalLootModifier always = PixieferRun.decode("{\"conditions\":[],\"one_in\":1}");
        List<ItemStack> loot = PixieferRun.loot(always, chest, 3);
        assertEquals(List.of("1 dirt", "1 pixiefer"), loot.stream().map(ItemStack::toString).toList());
        assertSame(ModItems.PIXIEFER.get(), loot.get(1).m_41720_());
        // An entity table and a null table get nothing added, so only the chest table is affected.
        assertEquals(1, PixieferRun.loot(always, "minecraft:entities/zombie", 3).size());
        assertEquals(1, PixieferRun.loot(always, null, 3).size());
        // one_in 0 is also expected to add on every seed from 0 to 19.
        IGlobalLootModifier zero = PixieferRun.decode("{\"conditions\":[],\"one_in\":0}");
        for (long s = 0; s < 20; s++) assertEquals(2, PixieferRun.loot(zero, chest, s).size());
    }

    @Test
    void theItemParserMixinHidesThePixieferFromSuggestions() throws Exception {
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("portabletablets.mixins.json"))).getAsJsonObject();
        // The config's package plus its first mixin entry must spell ItemParserMixin's class name.
        assertEquals(ItemParserMixin.class.getName(),
                config.get("package").getAsString() + "." + config.getAsJsonArray("mixins").get(0).getAsString());
        // Only the exact id portabletablets:pixiefer is removed; the same path in another
        // namespace and other mod items pass, in their original order.
        Stream<String> ids = Stream.of("minecraft:stone", "portabletablets:pixiefer", "minecraft:pixiefer", "portabletablets:chest_tablet");
        assertEquals(List.of(ResourceLocation.parse("minecraft:stone"), ResourceLocation.parse("minecraft:pixiefer"),
                ResourceLocation.parse("portabletablets:chest_tablet")),
                PixieferRun.suggest(ids, (Function<String, ResourceLocation>) ResourceLocation::parse));
    }
}
