/*
 * Moves a playing tablet sound onto another entity: handle queues TabletRecordClient.updateEmitter
 * on the client main thread, which changes the emitter id of the active sound for tabletId and
 * ignores ids with no active sound.
 */
package com.lorlalia.portabletablets.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record UpdateTabletEmitterS2C(UUID tabletId, int emitterEntityId) {
    public static void encode(UpdateTabletEmitterS2C msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.tabletId);
        // Written as UUID then int, the same order decode reads them back.
        buf.m_130130_(msg.emitterEntityId);
    }
    public static UpdateTabletEmitterS2C decode(FriendlyByteBuf buf) {
        return new UpdateTabletEmitterS2C(buf.m_130259_(), buf.m_130242_());
    }
    public static void handle(UpdateTabletEmitterS2C msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> TabletRecordClient.updateEmitter(msg.tabletId, msg.emitterEntityId));
        ctx.get().setPacketHandled(true);
    }
}
