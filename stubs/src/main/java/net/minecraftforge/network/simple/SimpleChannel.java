// Stand-in for Forge: a channel of registered message types. Messages are encoded to bytes, decoded
// and handled on the other side of this one-JVM game.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    /** Host-only: registered message types by discriminator, and the class names of messages sent. */
    public final Map<Integer, MessageBuilder<?>> messages = new LinkedHashMap<>();
    public final List<String> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return messageBuilder(type, id, null); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, @Nullable NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Client to server; the handler runs on the server thread (queued on its executor). */
    public <M> void sendToServer(M msg) {
        MessageBuilder<M> b = find(msg);
        sent.add(msg.getClass().getSimpleName());
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        ServerPlayer sender = lp == null ? null : lp.server;
        if (sender == null || b.direction == NetworkDirection.PLAY_TO_CLIENT) return;
        M decoded = b.transfer(msg);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        // Encoding and decoding both run here on the thread that called sendToServer; only the
        // handler is queued on the server executor.
        sender.server.execute(() -> b.handler.accept(decoded, () -> ctx));
    }

    /** Server to client; the one client receives it now unless the target names another player. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        MessageBuilder<M> b = find(msg);
        sent.add(msg.getClass().getSimpleName());
        if (target.only() != null && target.only().client == null || b.direction == NetworkDirection.PLAY_TO_SERVER) return;
        M decoded = b.transfer(msg);
        NetworkEvent.Context ctx = new NetworkEvent.Context(null);
        // The client-side handler therefore runs at once on the thread that called send, not on
        // the client's main thread as under Forge.
        b.handler.accept(decoded, () -> ctx);
    }

    private <M> MessageBuilder<M> find(M msg) {
        for (MessageBuilder<?> b : messages.values()) if (b.type == msg.getClass()) return (MessageBuilder<M>) b;
        throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        public final Class<M> type;
        private final int id;
        @Nullable final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, @Nullable NetworkDirection direction) {
            this.channel = channel; this.type = type; this.id = id; this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> h) {
            // Calls h directly, where Forge hands it to the context's enqueueWork; the sending
            // methods above decide which thread it runs on.
            handler = (m, ctx) -> { h.accept(m, ctx); ctx.get().setPacketHandled(true); };
            return this;
        }

        public void add() {
            if (channel.messages.putIfAbsent(id, this) != null) throw new IllegalStateException("Duplicate discriminator " + id);
        }

        /** Through the wire: discriminator, then the encoded message. */
        M transfer(M msg) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            buf.writeInt(id);
            encoder.accept(msg, buf);
            MessageBuilder<M> b = (MessageBuilder<M>) channel.messages.get(buf.readInt());
            return b.decoder.apply(buf);
        }
    }
}
