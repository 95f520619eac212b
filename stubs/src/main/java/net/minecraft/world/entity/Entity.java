// Stand-in for Minecraft/Forge: an entity with id, level, position, rotation, size and capabilities.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity implements ICapabilityProvider {
    private static int lastId;
    private int id = nextId();
    protected final Level level;
    protected double x, y, z;
    protected float yRot, xRot;
    private final float width, height;
    private boolean removed, shiftKeyDown;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    /** Host-only: the copy of this server entity in the client level (kept in step by ServerLevel). */
    @Nullable public Entity clientCopy;

    protected Entity(Level level, float width, float height) { this.level = level; this.width = width; this.height = height; }

    /** One counter for both sides, so a client copy can share its server entity's id. */
    public static int nextId() { return ++lastId; }

    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public Level m_9236_() { return level; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_20206_() { return height; }
    public float getEyeHeight() { return height * 0.85F; }

    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public Direction m_6350_() { return Direction.fromYRot(yRot); }

    public Vec3 m_7398_(float partialTick) { return new Vec3(x, y + getEyeHeight() * 0.7, z); }

    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_5594_(null, m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean m_213877_() { return removed; }

    /** Removes this entity (and its client copy) from its level. */
    public void discard() {
        removed = true;
        level.removeEntity(this);
        if (clientCopy != null) clientCopy.discard();
    }

    public void tick() {}

    /** Host-only: a copy of this entity for the client level, or null when it has none. */
    @Nullable public Entity copyForClient(Level clientLevel) { return null; }

    /** Host-only: brings the client copy in step with this entity. */
    public void syncTo(Entity c) {
        c.setPos(x, y, z);
        c.setRot(yRot, xRot);
    }

    /** Host-only: attaches a capability to this entity. */
    public <T> void addCapability(Capability<T> cap, T value) { capabilities.put(cap, value); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        Object v = capabilities.get(cap);
        return v == null ? LazyOptional.empty() : LazyOptional.of(() -> (T) v);
    }
}
