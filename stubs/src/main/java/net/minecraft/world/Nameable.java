// Stand-in for Minecraft: something with a name (entities, players).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component m_7755_();
}
