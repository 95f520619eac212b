/*
 * Tells clients to start a record sound for one tablet that follows the entity with
 * emitterEntityId, passing all four fields to TabletRecordClient.start on the client main thread.
 */
package com.lorlalia.portabletablets.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public record StartTabletRecordS2C(UUID tabletId, int emitterEntityId, ResourceLocation soundId, long startedGameTime) {
    public static void encode(StartTabletRecordS2C msg, FriendlyByteBuf buf) {
        // decode reads in this same order (UUID, int, ResourceLocation, long); changing one side
        // alone shifts every later value.
        buf.m_130077_(msg.tabletId);
        buf.m_130130_(msg.emitterEntityId);
        buf.m_130085_(msg.soundId);
        buf.m_130103_(msg.startedGameTime);
    }
    public static StartTabletRecordS2C decode(FriendlyByteBuf buf) {
        return new StartTabletRecordS2C(buf.m_130259_(), buf.m_130242_(), buf.m_130281_(), buf.m_130258_());
    }
    public static void handle(StartTabletRecordS2C msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> TabletRecordClient.start(msg.tabletId, msg.emitterEntityId, msg.soundId, msg.startedGameTime));
        ctx.get().setPacketHandled(true);
    }
}
