// Stand-in for Forge: the built-in capability keys.
package net.minecraftforge.common.capabilities;
import net.minecraftforge.items.IItemHandler;

public class ForgeCapabilities {
    public static final Capability<IItemHandler> ITEM_HANDLER = CapabilityManager.get(new CapabilityToken<>() {});
}
