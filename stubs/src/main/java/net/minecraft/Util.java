// Stand-in for Minecraft: misc helpers.
package net.minecraft;

import com.mojang.logging.LogUtils;

public final class Util {

    public static void m_143785_(String message) { LogUtils.getLogger().error(message); }
}
