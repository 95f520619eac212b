// Stand-in for Minecraft: float math helpers.
package net.minecraft.util;

public final class Mth {

    /**
     * Exact Math.sin and Math.cos, whereas vanilla reads a lookup table.
     */
    public static float m_14031_(float rad) { return (float) Math.sin(rad); }
    public static float m_14089_(float rad) { return (float) Math.cos(rad); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
