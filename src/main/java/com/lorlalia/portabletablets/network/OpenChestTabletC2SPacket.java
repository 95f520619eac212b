/*
 * Carries an empty client-to-server request that opens the sender's chest tablet. The packet has
 * no payload, so encode writes nothing and decode just builds a new instance; handle queues server
 * work that finds the first curio slot holding a ChestTabletItem and passes that stack to
 * ChestTabletOpener.openFromCurio.
 */
package com.lorlalia.portabletablets.network;

import com.lorlalia.portabletablets.item.ChestTablet.ChestTabletItem;
import com.lorlalia.portabletablets.item.ChestTablet.ChestTabletOpener;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class OpenChestTabletC2SPacket {
    public static void encode(OpenChestTabletC2SPacket msg, FriendlyByteBuf buf) {}
    public static OpenChestTabletC2SPacket decode(FriendlyByteBuf buf) { return new OpenChestTabletC2SPacket(); }

    public static void handle(OpenChestTabletC2SPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        var ctx = ctxSupplier.get();
        ServerPlayer player = ctx.getSender();
        // With no sending player there is no inventory to search, so nothing is queued.
        if (player == null) return;

        // Schedule a main-thread task on the server.
        ctx.enqueueWork(() -> {
            ItemStack tablet = findChestTablet(player);
            if (tablet.m_41619_())return;

            // Open the tablet from the stack in its curio slot.
            ChestTabletOpener.openFromCurio(player, tablet);
        });

        ctx.setPacketHandled(true);
    }

    public static ItemStack findChestTablet(ServerPlayer player) {
        // out starts as ItemStack.f_41583_ and is replaced only when the Curios capability is
        // present and a matching slot exists; the lambdas need a holder they can set.
        AtomicReference<ItemStack> out = new AtomicReference<>(ItemStack.f_41583_);
        player.getCapability(CuriosCapability.INVENTORY).ifPresent((ICuriosItemHandler handler) ->
                handler.findFirstCurio(stack ->
                        stack.m_41720_() instanceof ChestTabletItem
                ).ifPresent(slot -> out.set(slot.stack()))
        );
        return out.get();
    }
}
