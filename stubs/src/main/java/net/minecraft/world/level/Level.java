// Stand-in for Minecraft: a level holding entities (by id) and block states, with a game clock.
package net.minecraft.world.level;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    private static final RecipeManager RECIPES = new RecipeManager();
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** Records a run can read: sound ids played, particles spawned ("id xCount"). */
    public final List<String> sounds = new ArrayList<>(), particles = new ArrayList<>();
    protected long gameTime;
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    private final ResourceKey<Level> dimension;

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) { f_46443_ = isClientSide; this.dimension = dimension; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override public boolean m_5776_() { return f_46443_; }
    /**
     * This is always the empty registry access. A Minecraft level returns the registries of its
     * server or of its client connection.
     */
    @Override public RegistryAccess m_9598_() { return RegistryAccess.EMPTY; }
    public RecipeManager m_7465_() { return RECIPES; }
    public long m_46467_() { return gameTime; }
    @Override @Nullable public MinecraftServer m_7654_() { return null; }

    /** Adds an entity unless EntityJoinLevelEvent is cancelled. */
    public boolean addFreshEntity(Entity e) {
        // Duplicates are detected here by numeric entity id, whereas Minecraft's server level
        // refuses an entity whose UUID is already loaded.
        if (entities.containsKey(e.m_19879_())) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.put(e.m_19879_(), e);
        return true;
    }

    public void removeEntity(Entity e) { entities.remove(e.m_19879_(), e); }

    @Nullable public Entity m_6815_(int id) { return entities.get(id); }

    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box)) out.add(type.cast(e));
        return out;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** Host-only: the client level's clock follows the server's. */
    public void setGameTime(long t) { gameTime = t; }

    /** Advances the game clock (server; the client's is set from it) and ticks every entity, players included. */
    public void tick() {
        if (!f_46443_) gameTime++;
        for (Entity e : new ArrayList<>(entities.values())) if (!e.m_213877_()) e.tick();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and the call always returns true. Minecraft's returns false
        // outside the build height or when the state does not change, and it also sends neighbour
        // updates.
        if (state.getBlock() == Blocks.AIR) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.m_11660_().toString());
    }

    @Override
    public void m_7106_(ParticleOptions p, double x, double y, double z, double xs, double ys, double zs) {
        if (f_46443_) particles.add(p.writeToString() + " x1");
    }
}
