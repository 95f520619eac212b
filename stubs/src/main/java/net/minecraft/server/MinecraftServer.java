// Stand-in for Minecraft: the integrated server — one level, a task queue and the server tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() { return overworld; }

    /** Queues a task for the server thread; it runs at the end of the next tick. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, overworld));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, overworld));
        runAllTasks();
    }
}
