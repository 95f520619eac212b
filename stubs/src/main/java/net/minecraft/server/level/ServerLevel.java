// Stand-in for Minecraft: a server level; the overworld mirrors its entities into the client level, and other levels read its clock.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(false, dimension); this.server = server; }

    @Override
    public long m_46467_() { return this == server.overworld() ? gameTime : server.overworld().m_46467_(); }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Records "id xCount"; returns how many players (within 32 blocks) were sent it. */
    public <T extends ParticleOptions> int m_8767_(T p, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(p.writeToString() + " x" + count);
        int n = 0;
        for (ServerPlayer pl : m_6907_()) {
            double ax = pl.m_20185_() - x, ay = pl.m_20186_() - y, az = pl.m_20189_() - z;
            if (ax * ax + ay * ay + az * az < 1024) n++;
        }
        return n;
    }

    /** Also adds a copy with the same id to the client level, and players start tracking the entity. */
    @Override
    public boolean addFreshEntity(Entity e) {
        if (!super.addFreshEntity(e)) return false;
        Minecraft mc = Minecraft.m_91087_();
        Level client = mc == null || this != server.overworld() ? null : mc.f_91073_;
        Entity copy = client == null ? null : e.copyForClient(client);
        if (copy != null) {
            copy.setId(e.m_19879_());
            e.syncTo(copy);
            e.clientCopy = copy;
            client.addFreshEntity(copy);
        }
        for (Entity o : new ArrayList<>(entities.values())) {
            if (o == e) continue;
            if (o instanceof ServerPlayer p) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, e));
            if (e instanceof ServerPlayer p) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, o));
        }
        return true;
    }

    @Override
    public void removeEntity(Entity e) {
        super.removeEntity(e);
        for (ServerPlayer p : m_6907_()) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StopTracking(p, e));
    }

    /** Ticks, then brings the client level's clock and entity copies in step. */
    @Override
    public void tick() {
        super.tick();
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91073_ != null && this == server.overworld()) mc.f_91073_.setGameTime(gameTime);
        for (Entity e : entities.values()) if (e.clientCopy != null) e.syncTo(e.clientCopy);
    }
}
