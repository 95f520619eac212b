/*
 * Holds the mod's deferred block register for the "portabletablets" namespace and its single block
 * entry, which only resolves once the register is added to the mod event bus.
 */
package com.lorlalia.portabletablets.registry;

import com.lorlalia.portabletablets.world.block.Pixiefer;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "portabletablets");

    /**
     * The supplier runs when Forge fills the block registry, so Pixiefer is built lazily; ModItems
     * reads this entry with get() to make its block item.
     */
    public static final RegistryObject<Block> PIXIEFER = BLOCKS.register("pixiefer", () -> new Pixiefer(BlockBehaviour.Properties.m_284310_().m_60978_(0.2f).m_60918_(SoundType.f_56745_).m_60955_()));
}
