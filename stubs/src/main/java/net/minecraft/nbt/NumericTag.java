// Stand-in for Minecraft: numeric NBT tags (byte, short, int, long) in one class keyed by type id.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    private NumericTag(int id, Number value) { this.id = (byte) id; this.value = value; }

    public static NumericTag valueOf(byte v) { return new NumericTag(TAG_BYTE, v); }
    public static NumericTag valueOf(short v) { return new NumericTag(TAG_SHORT, v); }
    public static NumericTag valueOf(int v) { return new NumericTag(TAG_INT, v); }
    public static NumericTag valueOf(long v) { return new NumericTag(TAG_LONG, v); }

    public Number getAsNumber() { return value; }
    @Override public byte getId() { return id; }
    @Override public NumericTag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + id; }
    /**
     * A long prints with a lower-case l suffix here, whereas vanilla writes an upper-case L.
     */
    @Override public String toString() { return value + (id == TAG_INT ? "" : "bs_lfd".substring(id - 1, id)); }
}
