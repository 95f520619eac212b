// Stand-in for Minecraft: values with stable int ids.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    int m_7447_(T value);

    T m_7942_(int id);
}
