// Stand-in for Minecraft: the vanilla blocks the mod and the menus use, registered on class init.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * Air is a plain Block here, so its shape is a full cube. Minecraft's air is an AirBlock with
     * an empty shape.
     */
    public static final Block AIR = register("air", new Block(Properties.m_284310_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60978_(1.5F)));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Properties.m_284310_().m_60978_(2.5F)));
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table", new Block(Properties.m_284310_().m_60978_(2.5F)));
    public static final Block GRINDSTONE = register("grindstone", new Block(Properties.m_284310_().m_60978_(2.0F)));
    public static final Block SMITHING_TABLE = register("smithing_table", new Block(Properties.m_284310_().m_60978_(2.5F)));
    public static final Block STONECUTTER = register("stonecutter", new Block(Properties.m_284310_().m_60978_(3.5F)));
    public static final Block ANVIL = register("anvil", new Block(Properties.m_284310_().m_60978_(5.0F)));

    private static Block register(String id, Block b) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), b);
    }
}
