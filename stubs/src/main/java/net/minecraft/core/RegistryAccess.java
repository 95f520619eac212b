// Stand-in for Minecraft: access to dynamic registries; nothing here reads from it, so one empty instance.
package net.minecraft.core;

public final class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();

    private RegistryAccess() {}
}
