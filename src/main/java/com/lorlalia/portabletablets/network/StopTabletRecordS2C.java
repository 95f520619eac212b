/*
 * Tells clients to stop the record sound keyed by a tablet's UUID, the message's only field;
 * handle queues TabletRecordClient.stop for the client main thread, which does nothing when no
 * sound is active for that id.
 */
package com.lorlalia.portabletablets.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record StopTabletRecordS2C(UUID tabletId) {
    public static void encode(StopTabletRecordS2C msg, FriendlyByteBuf buf) { buf.m_130077_(msg.tabletId); }
    public static StopTabletRecordS2C decode(FriendlyByteBuf buf) { return new StopTabletRecordS2C(buf.m_130259_()); }
    public static void handle(StopTabletRecordS2C msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> TabletRecordClient.stop(msg.tabletId));
        ctx.get().setPacketHandled(true);
    }
}
