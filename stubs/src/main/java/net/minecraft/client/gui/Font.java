// Stand-in for Minecraft: the GUI font, measured as 6 px per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;
    public int width(String s) { return s.length() * 6; }
    public int width(Component c) { return width(c.getString()); }
}
