package com.google.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for protobuf-lite's (shrunk) CodedOutputStream: writes the protobuf wire format (varints,
 * little-endian fixed64, length-delimited strings, bytes and messages) to an OutputStream, and computes sizes.
 */
public final class CodedOutputStream {
    private static final int VARINT = 0;
    private static final int FIXED64 = 1;
    private static final int LENGTH_DELIMITED = 2;

    private final OutputStream out;

    private CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    public static CodedOutputStream newInstance(OutputStream out) {
        return new CodedOutputStream(out);
    }

    /** writeString */
    public void a(int field, String value) throws IOException {
        writeLengthDelimited(field, value.getBytes(StandardCharsets.UTF_8));
    }

    /** writeMessage */
    public void a(int field, MessageLite value) throws IOException {
        writeTag(field, LENGTH_DELIMITED);
        writeVarint(value.b());
        value.a(this);
    }

    /** writeBytes */
    public void a(int field, ByteString value) throws IOException {
        writeLengthDelimited(field, value.bytes);
    }

    /** writeDouble */
    public void a(int field, double value) throws IOException {
        writeTag(field, FIXED64);
        long bits = Double.doubleToRawLongBits(value);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)) & 0xFF);
        }
    }

    /** writeBool */
    public void a(int field, boolean value) throws IOException {
        writeTag(field, VARINT);
        out.write(value ? 1 : 0);
    }

    /** writeInt32: a negative value is sign-extended to ten bytes */
    public void b(int field, int value) throws IOException {
        writeTag(field, VARINT);
        writeVarint(value);
    }

    /** writeEnum */
    public void c(int field, int value) throws IOException {
        b(field, value);
    }

    /** computeStringSize */
    public static int b(int field, String value) {
        return tagSize(field) + a(value);
    }

    /** computeMessageSize */
    public static int b(int field, MessageLite value) {
        int size = value.b();
        return tagSize(field) + varintSize(size) + size;
    }

    /** computeBytesSize */
    public static int b(int field, ByteString value) {
        return tagSize(field) + a(value);
    }

    /** computeDoubleSize */
    public static int b(int field, double value) {
        return tagSize(field) + 8;
    }

    /** computeBoolSize */
    public static int b(int field, boolean value) {
        return tagSize(field) + 1;
    }

    /** computeStringSizeNoTag */
    public static int a(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return varintSize(length) + length;
    }

    /** computeBytesSizeNoTag */
    public static int a(ByteString value) {
        return varintSize(value.bytes.length) + value.bytes.length;
    }

    /** computeInt32Size */
    public static int e(int field, int value) {
        return tagSize(field) + varintSize(value);
    }

    /** computeEnumSize */
    public static int f(int field, int value) {
        return e(field, value);
    }

    private void writeLengthDelimited(int field, byte[] value) throws IOException {
        writeTag(field, LENGTH_DELIMITED);
        writeVarint(value.length);
        out.write(value);
    }

    private void writeTag(int field, int wireType) throws IOException {
        writeVarint(field << 3 | wireType);
    }

    // An int is written as the 64-bit varint of its sign-extended value.
    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static int tagSize(int field) {
        return varintSize(field << 3);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
