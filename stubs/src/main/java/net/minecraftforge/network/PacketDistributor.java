// Stand-in for Forge: packet targets. There is one client here: a target reaches it unless it names
// a single player who is not that client's.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> p);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> null);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> null);

    private final Function<T, ServerPlayer> only;

    private PacketDistributor(Function<T, ServerPlayer> only) { this.only = only; }

    public PacketTarget with(Supplier<T> arg) { return new PacketTarget(only.apply(arg.get())); }

    public PacketTarget noArg() { return new PacketTarget(null); }

    /** only: the single player addressed, or null for everyone concerned. */
    public record PacketTarget(@Nullable ServerPlayer only) {}
}
