// Stand-in for Minecraft 1.20.1 (not the real host): reads and writes NBT files (big-endian binary, uncompressed).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            writePayload(tag, out);
        }
    }

    /** Returns null when the file does not exist. */
    public static CompoundTag m_128953_(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte id = in.readByte();
            if (id != Tag.TAG_COMPOUND) {
                throw new IOException("Root tag must be a compound, got type " + id);
            }
            in.readUTF();
            return (CompoundTag) readPayload(id, in);
        }
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof ByteTag t) {
            out.writeByte(t.value());
        } else if (tag instanceof IntTag t) {
            out.writeInt(t.value());
        } else if (tag instanceof LongTag t) {
            out.writeLong(t.value());
        } else if (tag instanceof FloatTag t) {
            out.writeFloat(t.value());
        } else if (tag instanceof DoubleTag t) {
            out.writeDouble(t.value());
        } else if (tag instanceof StringTag t) {
            out.writeUTF(t.m_7916_());
        } else if (tag instanceof ListTag t) {
            out.writeByte(t.getElementType());
            out.writeInt(t.size());
            for (Tag element : t) {
                writePayload(element, out);
            }
        } else if (tag instanceof CompoundTag t) {
            for (String key : t.m_128431_()) {
                Tag value = t.get(key);
                out.writeByte(value.getId());
                out.writeUTF(key);
                writePayload(value, out);
            }
            out.writeByte(0);
        } else {
            throw new IOException("Unknown tag " + tag);
        }
    }

    /**
     * Minecraft refuses nesting deeper than 512 levels, while this recursion has no depth limit.
     */
    private static Tag readPayload(byte id, DataInput in) throws IOException {
        switch (id) {
            case Tag.TAG_BYTE: return new ByteTag(in.readByte());
            case Tag.TAG_INT: return new IntTag(in.readInt());
            case Tag.TAG_LONG: return new LongTag(in.readLong());
            case Tag.TAG_FLOAT: return new FloatTag(in.readFloat());
            case Tag.TAG_DOUBLE: return new DoubleTag(in.readDouble());
            case Tag.TAG_STRING: return StringTag.m_129297_(in.readUTF());
            case Tag.TAG_LIST: {
                byte type = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(type, in));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte type = in.readByte(); type != 0; type = in.readByte()) {
                    String key = in.readUTF();
                    compound.m_128365_(key, readPayload(type, in));
                }
                return compound;
            }
            // Short and array tags (types 2, 7, 11 and 12), which Minecraft reads, end up here and
            // throw.
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
