// Stand-in for Forge: mod-bus event mapping tooltip data classes to their client components.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's event, it has a static create, and its factory map is static, shared by every
 * instance.
 */
public class RegisterClientTooltipComponentFactoriesEvent extends Event {
    private static final Map<Class<?>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory) {
        if (FACTORIES.put(type, (Function<TooltipComponent, ClientTooltipComponent>) factory) != null)
            throw new IllegalStateException("Duplicate tooltip factory for " + type);
    }

    /** Host: the client component for {@code c} from its registered factory. */
    public static ClientTooltipComponent create(TooltipComponent c) {
        Function<TooltipComponent, ClientTooltipComponent> f = FACTORIES.get(c.getClass());
        if (f == null) throw new IllegalArgumentException("Unknown TooltipComponent " + c.getClass());
        return f.apply(c);
    }
}
