// Stand-in for Minecraft: the NBT string tag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag m_6426_() { return this; }
    @Override public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
}
