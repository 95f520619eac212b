// Stand-in for Minecraft: chat colours and styles.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'), AQUA('b'), RED('c'), ITALIC('o');

    private final char code;

    ChatFormatting(char code) { this.code = code; }
    @Override public String toString() { return "\u00a7" + code; }
}
