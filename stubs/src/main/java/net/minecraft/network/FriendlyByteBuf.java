// Stand-in for Minecraft: packet bytes over a netty ByteBuf (wraps it; vanilla extends it).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.resources.ResourceLocation;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public byte readByte() { return source.readByte(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }

    public FriendlyByteBuf m_130130_(int v) { return m_130103_(v & 0xFFFFFFFFL); }
    public int m_130242_() { return (int) readVar(5); }

    public FriendlyByteBuf m_130103_(long v) {
        while ((v & ~0x7FL) != 0) { writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte((int) v);
    }

    public long m_130258_() { return readVar(10); }

    private long readVar(int maxBytes) {
        long v = 0;
        for (int i = 0; ; i++) {
            if (i >= maxBytes) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (long) (b & 0x7F) << 7 * i;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf m_130077_(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    /**
     * No length limit is checked when writing or reading a string, whereas vanilla rejects strings
     * over 32767 characters with an encoder or decoder exception.
     */
    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        source.writeBytes(b);
        return this;
    }

    public String readUtf() {
        byte[] b = new byte[m_130242_()];
        source.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(readUtf()); }
}
