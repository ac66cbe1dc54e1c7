package com.google.protobuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for protobuf-lite's (shrunk) CodedInputStream: reads the protobuf wire format from a byte array.
 * A nested message is read up to its length, as if its end were the end of input.
 */
public final class CodedInputStream {
    private final byte[] buffer;
    private int position;
    private int limit;
    private int lastTag;

    private CodedInputStream(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    public static CodedInputStream newInstance(byte[] buffer) {
        return new CodedInputStream(buffer);
    }

    /** readTag: 0 at the end of input */
    public int a() throws IOException {
        if (position == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = (int) readVarint();
        if (lastTag >>> 3 == 0) {
            throw new IOException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    /** skipField: false for an end-group tag, where the parser must stop */
    public boolean b(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readVarint();
                return true;
            case 1:
                readRaw(8);
                return true;
            case 2:
                readRaw(readLength());
                return true;
            case 3: {
                int inner;
                do {
                    inner = a();
                } while (inner != 0 && b(inner));
                if (inner != ((tag & ~7) | 4)) {
                    throw new IOException("Protocol message end-group tag did not match expected tag.");
                }
                return true;
            }
            case 4:
                return false;
            case 5:
                readRaw(4);
                return true;
            default:
                throw new IOException("Protocol message tag had invalid wire type.");
        }
    }

    /** readDouble */
    public double b() throws IOException {
        byte[] raw = readRaw(8);
        long bits = 0;
        for (int i = 7; i >= 0; i--) {
            bits = bits << 8 | (raw[i] & 0xFF);
        }
        return Double.longBitsToDouble(bits);
    }

    /** readBool */
    public boolean e() throws IOException {
        return readVarint() != 0;
    }

    /** readString */
    public String f() throws IOException {
        return new String(readRaw(readLength()), StandardCharsets.UTF_8);
    }

    /** readBytes */
    public ByteString g() throws IOException {
        return new ByteString(readRaw(readLength()));
    }

    /** readInt32 */
    public int h() throws IOException {
        return (int) readVarint();
    }

    /** readEnum: the raw number */
    public int i() throws IOException {
        return (int) readVarint();
    }

    /** readMessage: merges a length-delimited message into the builder */
    public void a(MessageLite.Builder builder, ExtensionRegistryLite extensions) throws IOException {
        int length = readLength();
        if (length > limit - position) {
            throw truncated();
        }
        int outerLimit = limit;
        limit = position + length;
        builder.b(this, extensions);
        if (lastTag != 0) {
            throw new IOException("Protocol message end-group tag did not match expected tag.");
        }
        limit = outerLimit;
    }

    private int readLength() throws IOException {
        int length = (int) readVarint();
        if (length < 0) {
            throw new IOException("Protocol message contained a negative length.");
        }
        return length;
    }

    private long readVarint() throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRaw(1)[0];
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new IOException("Protocol message contained a malformed varint.");
    }

    private byte[] readRaw(int size) throws IOException {
        if (size > limit - position) {
            throw truncated();
        }
        position += size;
        return Arrays.copyOfRange(buffer, position - size, position);
    }

    private static IOException truncated() {
        return new IOException("While parsing a protocol message, the input ended unexpectedly.");
    }
}
