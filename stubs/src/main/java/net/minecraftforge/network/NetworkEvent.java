// Stand-in for Forge: network events; Context is what a packet handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        @Nullable private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        /** The player who sent a packet to the server; null on the client. */
        @Nullable public ServerPlayer getSender() { return sender; }

        /** Handlers already run on the receiving side's main thread here, so the work runs now. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) { }
    }
}
