// Stand-in for Minecraft: the client's copy of the world (isClientSide true; records particles like Level).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true, Level.f_46428_); }
}
