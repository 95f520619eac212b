/*
 * Registers, on the physical client's mod bus, the factory that turns ChestPreviewTooltip data
 * into a ChestPreviewClientTooltip, so tooltips carrying that data render as the slot grid
 * preview.
 */
package com.lorlalia.portabletablets.client;

import com.lorlalia.portabletablets.PortableTablets;
import com.lorlalia.portabletablets.tooltip.ChestPreviewTooltip;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PortableTablets.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TooltipClientRegistry {
    @SubscribeEvent
    public static void registerTooltipFactories(RegisterClientTooltipComponentFactoriesEvent event) {
        event.register(ChestPreviewTooltip.class, ChestPreviewClientTooltip::new);
    }
}
