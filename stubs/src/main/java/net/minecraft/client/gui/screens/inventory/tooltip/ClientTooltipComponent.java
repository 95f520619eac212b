// Stand-in for Minecraft: the client-side drawing of a tooltip image component.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;

public interface ClientTooltipComponent {
    int m_142103_();
    int m_142069_(Font font);
    default void m_183452_(Font font, int x, int y, GuiGraphics g) {}

    /** Host (vanilla, Forge-patched): the client component for {@code c} from the registered factories. */
    static ClientTooltipComponent create(TooltipComponent c) {
        return RegisterClientTooltipComponentFactoriesEvent.create(c);
    }
}
