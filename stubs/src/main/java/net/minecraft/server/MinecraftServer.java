// Stand-in for Minecraft: the integrated server — the overworld and the nether, a task queue and the server tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel overworld = new ServerLevel(this, Level.f_46428_);
    private final ServerLevel nether = new ServerLevel(this, Level.f_46429_);

    public ServerLevel overworld() { return overworld; }

    public Iterable<ServerLevel> m_129785_() { return List.of(overworld, nether); }

    /** Queues a task for the server thread; it runs at the end of the next tick. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    /** Ticks each level in turn, the overworld first. */
    public void tickServer() {
        for (ServerLevel level : m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        runAllTasks();
    }
}
