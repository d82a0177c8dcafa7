// Stand-in for Minecraft 1.20.1 (not the real host): a packet's byte buffer.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] readable;
    private int readerIndex;

    public FriendlyByteBuf writeByte(int value) {
        out.write(value);
        readable = null;
        return this;
    }

    public byte readByte() {
        if (readableBytes() <= 0) throw new IndexOutOfBoundsException("no byte left to read");
        return bytes()[readerIndex++];
    }

    public int readableBytes() { return bytes().length - readerIndex; }

    private byte[] bytes() {
        if (readable == null) readable = out.toByteArray();
        return readable;
    }
}
