// Stand-in for Minecraft: chat text (literal or translatable).
package net.minecraft.network.chat;

public interface Component {
    /** The text; a translatable component renders its key. */
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }
}
