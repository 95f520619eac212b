// Stand-in for Forge: a setup event whose enqueued work runs afterwards on the main thread (host calls runQueued).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> queue = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        queue.add(() -> { work.run(); f.complete(null); });
        return f;
    }

    /** Host: runs the enqueued work in order. */
    public void runQueued() {
        for (int i = 0; i < queue.size(); i++) queue.get(i).run();
        queue.clear();
    }
}
