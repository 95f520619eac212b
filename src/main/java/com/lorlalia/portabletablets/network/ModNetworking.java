/*
 * Creates the mod's single Forge SimpleChannel and registers its four message types, each with an
 * encoder, a decoder and a handler run on the main thread. Each side accepts the other only when
 * its protocol string equals PROTOCOL, so changing that value makes builds with different values
 * refuse each other's channel.
 */
package com.lorlalia.portabletablets.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("portabletablets", "main"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Discriminators come from this counter in call order, 0 to 3, so the registration order must
     * be the same on client and server or packets decode as the wrong type; a second call to
     * register would continue from 4.
     */
    private static int id = 0;
    public static void register() {
        CHANNEL.messageBuilder(OpenChestTabletC2SPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(OpenChestTabletC2SPacket::encode)
                .decoder(OpenChestTabletC2SPacket::decode)
                .consumerMainThread(OpenChestTabletC2SPacket::handle)
                .add();
        CHANNEL.messageBuilder(StartTabletRecordS2C.class, id++)
                .encoder(StartTabletRecordS2C::encode)
                .decoder(StartTabletRecordS2C::decode)
                .consumerMainThread(StartTabletRecordS2C::handle)
                .add();
        CHANNEL.messageBuilder(StopTabletRecordS2C.class, id++)
                .encoder(StopTabletRecordS2C::encode)
                .decoder(StopTabletRecordS2C::decode)
                .consumerMainThread(StopTabletRecordS2C::handle)
                .add();
        CHANNEL.messageBuilder(UpdateTabletEmitterS2C.class, id++)
                .encoder(UpdateTabletEmitterS2C::encode)
                .decoder(UpdateTabletEmitterS2C::decode)
                .consumerMainThread(UpdateTabletEmitterS2C::handle)
                .add();
    }
}
