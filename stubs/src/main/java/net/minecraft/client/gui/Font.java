// Stand-in for Minecraft: the GUI font, measured as 6 px per character.
package net.minecraft.client.gui;

public class Font {
    public int width(String s) { return s.length() * 6; }
}
