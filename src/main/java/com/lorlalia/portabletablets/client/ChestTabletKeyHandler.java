package com.lorlalia.portabletablets.client;

import com.lorlalia.portabletablets.PortableTablets;
import com.lorlalia.portabletablets.network.ModNetworking;
import com.lorlalia.portabletablets.network.OpenChestTabletC2SPacket;
import com.lorlalia.portabletablets.registry.ModKeybinds;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens on the Forge game bus, where client ticks fire. Each press of the key sends one packet;
 * the server opens the chest tablet worn in a Curios slot.
 */
@Mod.EventBusSubscriber(modid = PortableTablets.MODID, value = Dist.CLIENT)
public class ChestTabletKeyHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        while (ModKeybinds.OPEN_CHEST_TABLET.m_90859_()) ModNetworking.CHANNEL.sendToServer(new OpenChestTabletC2SPacket());
    }
}
