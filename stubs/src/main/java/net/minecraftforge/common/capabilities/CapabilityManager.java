// Stand-in for Forge: one Capability per type name.
package net.minecraftforge.common.capabilities;
import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) { return (Capability<T>) CAPS.computeIfAbsent(token.getType(), Capability::new); }
}
