// Stand-in for Forge: creates network channels and keeps them by name.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** Host-only: every channel made, by name. */
    public static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        String v = version.get();
        // Both accept predicates are tested against the local version when the channel is made;
        // Forge tests them against the remote side's version on connection.
        if (!clientAccepted.test(v) || !serverAccepted.test(v)) throw new IllegalStateException("Channel " + name + " refuses version " + v);
        SimpleChannel c = new SimpleChannel(name);
        if (CHANNELS.putIfAbsent(name, c) != null) throw new IllegalArgumentException("Duplicate channel " + name);
        return c;
    }
}
